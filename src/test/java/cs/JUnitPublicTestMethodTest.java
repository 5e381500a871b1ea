/*
 * Runs a JUnitPublicTestMethod built in the test, with ^assert as its pattern, and reads the
 * method names it collected once the run is over.
 */
package cs;

import com.puppycrawl.tools.checkstyle.ModuleFactory;
import com.puppycrawl.tools.checkstyle.TreeWalker;
import com.puppycrawl.tools.checkstyle.api.AuditEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;

public class JUnitPublicTestMethodTest
{
    @Test
    public void findsPublicTestMethodsAndTheBadlyWrittenOnes() throws Exception
    {
        final JUnitPublicTestMethod check = new JUnitPublicTestMethod(Pattern.compile("^assert"));
        final ModuleFactory factory = new ModuleFactory()
        {
            public Object createModule(String name)
            {
                // Every module other than TreeWalker is this one instance, so its state can still
                // be read after the Checker is done.
                return "TreeWalker".equals(name) ? (Object) new TreeWalker() : check;
            }
        };
        CheckRunner.run(CheckRunner.check("JUnitPublicTestMethod"), "JUnitPublicTestMethodInput",
            factory, new ArrayList<AuditEvent>());
        // testWith, testHidden and helper are not among the names, and only testSize and test are
        // expected as badly written.
        assertEquals(new HashSet<String>(Arrays.asList("testGetValue", "testSize", "test", "testRun")),
            check.getMethodNames());
        assertEquals(new HashSet<String>(Arrays.asList("testSize", "test")),
            check.getBadWrittenMethod());
    }
}
