package cs.ai;

import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The fact that an "=" gives: after "x = e", x equals e. The if conditions in force when it was
 * made are kept, so that the fact ends when one of those ifs is left.
 */
public final class Verity
{
    private final DetailAST target;
    private final DetailAST value;
    private final List context;

    /**
     * "x = e" is an ASSIGN with the target and the value as children. An initializer "int x = e"
     * is an ASSIGN with one EXPR child, the name being the ASSIGN's previous sibling. The "=" of
     * an annotation's "name = value" has no child and gives no fact.
     */
    public Verity(DetailAST assign, List aContext)
    {
        context = new ArrayList(aContext);
        final DetailAST first = (DetailAST) assign.getFirstChild();
        if (first == null)
        {
            target = null;
            value = null;
        } else if (first.getNextSibling() == null)
        {
            target = assign.getPreviousSibling();
            value = first.getType() == TokenTypes.EXPR ? (DetailAST) first.getFirstChild() : first;
        } else
        {
            target = first;
            value = (DetailAST) first.getNextSibling();
        }
    }

    /**
     * The assignment gives a fact: it has a target and a value, and the value does not read the
     * target, as "x = x + 1" does.
     */
    boolean isFact()
    {
        return target != null && value != null
            && Collections.disjoint(names(value), names(target));
    }

    /**
     * This assignment sets a name that the earlier fact reads or sets.
     */
    boolean ends(Verity earlier)
    {
        if (target == null)
        {
            return false;
        }
        final Set earlierNames = names(earlier.target);
        earlierNames.addAll(names(earlier.value));
        return !Collections.disjoint(earlierNames, names(target));
    }

    boolean isMadeUnder(ContextDetail detail)
    {
        return context.contains(detail);
    }

    /**
     * The "==" test is this fact, in either order of its two sides.
     */
    boolean proves(DetailAST equal)
    {
        return sameSides(target, value, equal);
    }

    /**
     * The two sides of the "==" test are a and b, in either order.
     */
    static boolean sameSides(DetailAST a, DetailAST b, DetailAST equal)
    {
        final DetailAST left = (DetailAST) equal.getFirstChild();
        final DetailAST right = (DetailAST) left.getNextSibling();
        return a.equalsTree(left) && b.equalsTree(right)
            || a.equalsTree(right) && b.equalsTree(left);
    }

    /**
     * The identifiers in the tree.
     */
    private static Set names(DetailAST tree)
    {
        final Set result = new HashSet();
        if (tree.getType() == TokenTypes.IDENT)
        {
            result.add(tree.getText());
        }
        for (DetailAST child = (DetailAST) tree.getFirstChild(); child != null;
                child = (DetailAST) child.getNextSibling())
        {
            result.addAll(names(child));
        }
        return result;
    }
}
