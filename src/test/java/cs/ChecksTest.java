/*
 * Runs each check through CheckRunner on its own input file under src/test/resources/cs and
 * compares the whole list of reports, in the order they come, with "line:column: message" strings,
 * so a missing, extra or reordered report fails the test. Line numbers count from the first line
 * of the input file. The checks that take attributes are run more than once, to show how each
 * setting changes the reports.
 */
package cs;

import org.junit.Test;

import java.util.Arrays;

import static cs.CheckRunner.check;
import static cs.CheckRunner.run;
import static org.junit.Assert.assertEquals;

/**
 * One test a check, each run through Checkstyle's Checker as checks.xml configures it.
 */
public class ChecksTest
{
    @Test
    public void ai1ReportsTestsKnownTrue() throws Exception
    {
        assertEquals(Arrays.asList("7:15: AI1", "9:15: AI1", "10:29: AI1", "29:27: AI1"),
            run(check("cs.AI1"), "AI1Input"));
    }

    @Test
    public void avoidNegativeLogic() throws Exception
    {
        // Only the "if (!b)" that has a plain else is expected; the "!=" test whose else is
        // another if is not reported.
        assertEquals(Arrays.asList("4:9: Do not use negative logic, invert if and else."),
            run(check("cs.AvoidNegativeLogic"), "AvoidNegativeLogicInput"));
    }

    @Test
    public void avoidSelfAssignementWithAnnotationPair() throws Exception
    {
        // Reported at the "=" of "x = x", of "this.x = x" and of the outer initialiser in "int y =
        // y = v". "x = v", the array copy and the annotation's "value =" pair are not reported.
        assertEquals(Arrays.asList("6:11: Do not assign a variable to itself.",
            "7:16: Do not assign a variable to itself.",
            "8:15: Do not assign a variable to itself."),
            run(check("cs.AvoidSelfAssignement"), "AvoidSelfAssignementInput"));
    }

    @Test
    public void avoidSingleton() throws Exception
    {
        // Only the first class is reported, at 1:1; NotSingleton, which also has a constructor
        // that is not private, is not.
        assertEquals(Arrays.asList("1:1: singleton."),
            run(check("cs.AvoidSingleton"), "AvoidSingletonInput"));
    }

    @Test
    public void canonicalFor() throws Exception
    {
        // Expects the swapped condition "n > i", the "n++" iteration, the empty "for (;;)" and the
        // body of the first iterator loop, which calls list.iterator() again instead of using it.
        // The loop that uses it.next() gives no report.
        assertEquals(Arrays.asList("6:27: In the for condition, you should use i instead of n.",
            "7:33: In the for iteration, you should use i instead of n.",
            "8:14: Empty initialisation in for.",
            "10:13: You should use the variable: it"),
            run(check("cs.CanonicalFor"), "CanonicalForInput"));
    }

    @Test
    public void declareVariableInItsBloc() throws Exception
    {
        // Only a is reported; b, which is also used only inside its if, is not.
        assertEquals(Arrays.asList("3:0: Declare the variable in the bloc that uses it."),
            run(check("cs.DeclareVariableInItsBloc"), "DeclareVariableInItsBlocInput"));
    }

    @Test
    public void duplicateBranche() throws Exception
    {
        assertEquals(Arrays.asList("3:27: Branches are the same.", "6:23: Branches are the same."),
            run(check("cs.DuplicateBranche"), "DuplicateBrancheInput"));
    }

    @Test
    public void duplicateCondition() throws Exception
    {
        // Expects "y == y" and the second "||" of "a || b || a", where a repeats; "a || b" gives
        // nothing.
        assertEquals(Arrays.asList("3:15: Useless duplicate condition.",
            "4:20: Useless duplicate condition."),
            run(check("cs.DuplicateCondition"), "DuplicateConditionInput"));
    }

    @Test
    public void hiddenCatchBloc() throws Exception
    {
        // Only the first catch, whose block never uses e, is reported, at its catch keyword.
        assertEquals(
            Arrays.asList("3:22: The exception is not used in the bloc, you should at least log it."),
            run(check("cs.HiddenCatchBloc"), "HiddenCatchBlocInput"));
    }

    @Test
    public void immutableField() throws Exception
    {
        // By default unused and never are reported, but log is not. With ignore set to ^unused$,
        // unused is dropped and log is reported instead.
        assertEquals(Arrays.asList("2:5: Unused field unused.", "3:5: Field should be final never."),
            run(check("cs.ImmutableField"), "ImmutableFieldInput"));
        assertEquals(Arrays.asList("3:5: Field should be final never.",
            "5:5: Unused field log."),
            run(check("cs.ImmutableField", "ignore", "^unused$"), "ImmutableFieldInput"));
    }

    @Test
    public void importControl() throws Exception
    {
        // With onlyByPackages ^app\.db, the java.sql import in package app.ui is reported;
        // java.util.List does not match importThis and is not.
        assertEquals(Arrays.asList("3:16: Forbidden import: java.sql.Connection"),
            run(check("cs.ImportControl", "importThis", "^java\\.sql\\.",
                "onlyByPackages", "^app\\.db"), "ImportControlInput"));
        // Package app.ui matches ^app\. and does not match \.db$, and no report is expected.
        assertEquals(Arrays.asList(),
            run(check("cs.ImportControl", "importThis", "^java\\.sql\\.",
                "onlyByPackages", "^app\\.", "notByPackages", "\\.db$"), "ImportControlInput"));
        // With notByPackages ^app$, the import in package app itself is reported.
        assertEquals(Arrays.asList("3:16: Forbidden import: java.sql.Connection"),
            run(check("cs.ImportControl", "importThis", "^java\\.sql\\.",
                "notByPackages", "^app$"), "ImportControlPackageInput"));
    }

    @Test
    public void instanceofIsNeverNull() throws Exception
    {
        // Reported at the "&&" that follows "x != null"; the lone "x instanceof Integer" is not.
        assertEquals(Arrays.asList("3:26: Instanceof are never null."),
            run(check("cs.InstanceofIsNeverNull"), "InstanceofIsNeverNullInput"));
    }

    @Test
    public void misspelledIdent() throws Exception
    {
        // Expects hashcode and equal but not hashCode; with correctIdents set to equals, only
        // equal is reported.
        assertEquals(Arrays.asList("2:16: The ident is misspelled.", "4:20: The ident is misspelled."),
            run(check("cs.MisspelledIdent"), "MisspelledIdentInput"));
        assertEquals(Arrays.asList("4:20: The ident is misspelled."),
            run(check("cs.MisspelledIdent", "correctIdents", "equals"), "MisspelledIdentInput"));
    }

    @Test
    public void newIsNeverNull() throws Exception
    {
        // Only the test right after "o = new Object()" is reported; the test after "o =
        // toString()" is not.
        assertEquals(Arrays.asList("5:15: New object are never null."),
            run(check("cs.NewIsNeverNull"), "NewIsNeverNullInput"));
    }
}
