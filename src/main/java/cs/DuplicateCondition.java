/*
 * Reports binary logical, bitwise and comparison operators whose two operands are the same tree,
 * as in y == y. It also reports chains where the left operand is the same operator and contains
 * the right operand, as in a || b || b.
 */
package cs;

import com.puppycrawl.tools.checkstyle.api.Check;
import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;

/**
 * Check for same condition.
 * 
 * <pre>
 * if (y == y ) {
 * }
 * </pre>
 * 
 * <pre>
 * if ((x==y) || ((x==y))) {
 * }
 * </pre>
 */
public class DuplicateCondition extends Check {

    public int[] getDefaultTokens() {
        return new int[]{
            TokenTypes.BAND,
            TokenTypes.BOR,
            TokenTypes.BXOR,
            TokenTypes.LAND,
            TokenTypes.LOR,
            TokenTypes.EQUAL,
            TokenTypes.NOT_EQUAL,
            TokenTypes.LT,
            TokenTypes.LE,
            TokenTypes.GT,
            TokenTypes.GE,
        };
    }

    public void visitToken(final DetailAST ast) {
        // Operators with other than two children are skipped.
        if (ast.getChildCount() != 2) {
            return;
        }
        final DetailAST child1 = (DetailAST) ast.getFirstChild();
        final DetailAST child2 = (DetailAST) child1.getNextSibling();
        if (child1.equalsTree(child2)) {
            log(ast.getLineNo(), ast.getColumnNo(),
                    "Useless duplicate condition.");
            return;
        }

        // Only a left-nested chain is searched: a && b && a parses as (a && b) && a, and child1a,
        // a, equals child2; a && (b && a) is not reported.
        if (child1.getType() != ast.getType()) {
            return;
        }

        if (child1.getChildCount() != 2) {
            return;
        }
        final DetailAST child1a = (DetailAST) child1.getFirstChild();
        final DetailAST child1b = (DetailAST) child1a.getNextSibling();

        if (child1a.equalsTree(child2) || child1b.equalsTree(child2)) {
            log(ast.getLineNo(), ast.getColumnNo(),
                    "Useless duplicate condition.");
        }
    }

}
