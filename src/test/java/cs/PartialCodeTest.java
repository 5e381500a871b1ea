package cs;

import com.puppycrawl.tools.checkstyle.TreeWalker;
import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.FileContents;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;

import org.junit.Test;

import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PartialCodeTest
{
    /** The first node of the type in a method whose body is given. */
    private static PartialCode first(int type, String body) throws Exception
    {
        // The body is wrapped in a class and a method so that it parses as a whole compilation
        // unit.
        final DetailAST root = TreeWalker.parse(new FileContents("A.java",
            new String[] {"class A { void m() { " + body + " } }"}));
        return new PartialCode((DetailAST) new PartialCode(root).getAllTokens(type).get(0));
    }

    @Test
    public void memberNamesAfterADotAreNoVariable() throws Exception
    {
        // The e of "o.e" and of "this.e" are member names; "e.x()" and "f(e)" give the two uses.
        assertEquals(2, first(TokenTypes.SLIST, "o.e = 1; this.e = 2; e.x(); f(e);")
            .countLocalVariable("e"));
    }

    @Test
    public void onlyTheFirstUseDecidesAnAffectation() throws Exception
    {
        assertTrue(first(TokenTypes.SLIST, "a = 1; f(a);").isFirstUsageAnAffectation("a"));
        assertFalse(first(TokenTypes.SLIST, "f(a); a = 1;").isFirstUsageAnAffectation("a"));
        // Here the first a is the value of "b = a", whose target is b.
        assertFalse(first(TokenTypes.SLIST, "b = a; a = 1;").isFirstUsageAnAffectation("a"));
    }

    @Test
    public void negativeLogicIsAtTheTopOfTheCondition() throws Exception
    {
        assertTrue(first(TokenTypes.EXPR, "if (u != 1) { }").isNegativeLogic());
        // The top of this condition is the "&&", so the "!" inside it does not count.
        assertFalse(first(TokenTypes.EXPR, "if (!b && c) { }").isNegativeLogic());
    }

    @Test
    public void aBareNewIsNewAndNoValueIsNot() throws Exception
    {
        final DetailAST assign = (DetailAST) first(TokenTypes.ASSIGN, "o = new Object();")
            .getAllTokens(TokenTypes.ASSIGN).get(0);
        // The last child of the ASSIGN is the LITERAL_NEW itself, with no EXPR above it.
        assertTrue(new PartialCode(assign.getLastChild()).isNew());
        assertFalse(new PartialCode(null).isNew());
    }

    @Test
    public void identsAreCountedByExactTextOrByPattern() throws Exception
    {
        final PartialCode body = first(TokenTypes.SLIST, "getValueX(); getValue();");
        assertEquals(1, body.countIdents("getValue"));
        // getValueX is not an exact match, but both names start with get.
        assertEquals(2, body.countIdents(Pattern.compile("^get")));
    }
}
