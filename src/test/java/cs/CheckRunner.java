package cs;

import com.puppycrawl.tools.checkstyle.Checker;
import com.puppycrawl.tools.checkstyle.DefaultConfiguration;
import com.puppycrawl.tools.checkstyle.ModuleFactory;
import com.puppycrawl.tools.checkstyle.api.AuditEvent;
import com.puppycrawl.tools.checkstyle.api.AuditListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs Checkstyle's own Checker, with a TreeWalker holding one check as checks.xml names it, over
 * one input of src/test/resources/cs, and gives each report as "line:column: message".
 */
final class CheckRunner
{
    private CheckRunner()
    {
    }

    /** The check's configuration; attributes are given as name, value, name, value... */
    static DefaultConfiguration check(String name, String... attributes)
    {
        final DefaultConfiguration check = new DefaultConfiguration(name);
        for (int i = 0; i < attributes.length; i += 2)
        {
            check.addAttribute(attributes[i], attributes[i + 1]);
        }
        return check;
    }

    static List<String> run(DefaultConfiguration check, String input) throws Exception
    {
        return run(check, input, null, new ArrayList<AuditEvent>());
    }

    /** Runs with the given module factory, when not null, and adds each report's event to events. */
    static List<String> run(DefaultConfiguration check, String input, ModuleFactory factory,
        final List<AuditEvent> events) throws Exception
    {
        final DefaultConfiguration treeWalker = new DefaultConfiguration("TreeWalker");
        treeWalker.addChild(check);
        final DefaultConfiguration root = new DefaultConfiguration("Checker");
        root.addChild(treeWalker);
        final Checker checker = new Checker();
        if (factory != null)
        {
            checker.setModuleFactory(factory);
        }
        checker.configure(root);
        final List<String> reports = new ArrayList<String>();
        checker.addListener(new AuditListener()
        {
            public void auditStarted(AuditEvent event) { }
            public void auditFinished(AuditEvent event) { }
            public void fileStarted(AuditEvent event) { }
            public void fileFinished(AuditEvent event) { }
            public void addError(AuditEvent event)
            {
                events.add(event);
                reports.add(event.getLine() + ":" + event.getColumn() + ": " + event.getMessage());
            }
            public void addException(AuditEvent event, Throwable throwable)
            {
                throw new AssertionError(throwable);
            }
        });
        checker.process(new File[] {input(input)});
        checker.destroy();
        return reports;
    }

    static File input(String name)
    {
        return new File("src/test/resources/cs/" + name + ".java");
    }
}
