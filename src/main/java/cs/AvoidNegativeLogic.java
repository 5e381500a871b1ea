/*
 * Reports an if-else whose condition PartialCode judges to be negative logic, at the position of
 * the if. Only a plain two-way branch is checked: an if with no else, an if that is itself an
 * else-if, and an if whose else starts another if are all skipped.
 */
package cs;

import com.puppycrawl.tools.checkstyle.api.Check;
import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;

/**
 * Check for negative logic in the condition of an if that has an else.
 */
public class AvoidNegativeLogic extends Check {
    
    public final int[] getDefaultTokens() {
        return new int[] {TokenTypes.EXPR,};
    }

    public final void visitToken(final DetailAST expr) {
        final DetailAST if1 = expr.getParent();
        if (if1.getType() != TokenTypes.LITERAL_IF) {
            return;
        }
        if (if1.getParent().getType() == TokenTypes.LITERAL_ELSE) {
            return;
        }
        final DetailAST else1 = if1.findFirstToken(TokenTypes.LITERAL_ELSE);
        if (else1 == null) {
            return;
        }
        // The else's first child is its block or statement, so an if here means an else-if chain.
        final DetailAST afterElse1 = (DetailAST) else1.getFirstChild();
        if (afterElse1.getType() == TokenTypes.LITERAL_IF) {
            return;
        }
        
        final PartialCode partialCode = new PartialCode(expr);
        if (partialCode.isNegativeLogic()) {
            log(if1.getLineNo(), if1.getColumnNo(),
                    "Do not use negative logic, invert if and else.");
        }
        
    }
    
}
