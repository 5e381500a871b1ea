package cs.ai;

import com.puppycrawl.tools.checkstyle.api.DetailAST;

/**
 * The condition of an if (its EXPR), true within the if's block.
 */
public final class ContextDetail
{
    private final DetailAST condition;

    public ContextDetail(DetailAST expr)
    {
        condition = (DetailAST) expr.getFirstChild();
    }

    /**
     * The condition is the same "==" test as the one given, in either order of its two sides.
     */
    boolean proves(DetailAST equal)
    {
        if (condition == null || condition.getType() != equal.getType())
        {
            return false;
        }
        final DetailAST left = (DetailAST) condition.getFirstChild();
        return Verity.sameSides(left, (DetailAST) left.getNextSibling(), equal);
    }
}
