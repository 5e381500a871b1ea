package cs;

import com.puppycrawl.tools.checkstyle.api.Check;
import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Check for same branches.
 * 
 * <pre>
 * if (x) {
 *     // something...
 * } else {
 *     // something...
 * }
 * </pre>
 * 
 * <pre>
 * switch (i) {
 *     case 1: x=5; break;
 *     case 2: y=5; break;
 *     case 3; x=5; break;
 * }
 * </pre>
 */
public class DuplicateBranche extends Check {

    public int[] getDefaultTokens() {
        return new int[] { TokenTypes.LITERAL_ELSE, TokenTypes.LITERAL_SWITCH, };
    }

    public void visitToken(final DetailAST ast) {
        switch (ast.getType()) {
        case TokenTypes.LITERAL_ELSE:
            visitTokenLiteralElse(ast);
            break;
        case TokenTypes.LITERAL_SWITCH:
            visitTokenLiteralSwitch(ast);
            break;
        default:
            break;
        }
    }

    /**
     * Each pair of case bodies is compared once, in the order i < j; three cases give three
     * comparisons. The report goes on the earlier body.
     */
    private void visitTokenLiteralSwitch(final DetailAST ast) {
        final List allCases = new ArrayList();
        for (DetailAST child = (DetailAST) ast.getFirstChild(); child != null; child = (DetailAST) child
                .getNextSibling()) {
            if (child.getType() == TokenTypes.CASE_GROUP) {
                allCases.add(child.findFirstToken(TokenTypes.SLIST));
            }
        }
        for (int i = 0; i < allCases.size() - 1; i++) {
            final DetailAST case1 = (DetailAST) allCases.get(i);
            for (int j = i + 1; j < allCases.size(); j++) {
                final DetailAST case2 = (DetailAST) allCases.get(j);
                logIfSame(case1, case1, case2);
            }
        }
    }

    private void visitTokenLiteralElse(final DetailAST literalElse) {
        // The previous sibling of the else is the then statement. For an unbraced then, its
        // closing SEMI is a separate sibling, so the code steps back one more node.
        DetailAST then = literalElse.getPreviousSibling();
        if (then == null) {
            return;
        }
        if (then.getType() == TokenTypes.SEMI) {
            // then branch without braces
            then = then.getPreviousSibling();
        }

        DetailAST elseCode = (DetailAST) literalElse.getFirstChild();
        if (elseCode == null) {
            return;
        }
        // For "else if", the then branch of the nested if is compared. If that if has its own
        // else, the else is its last child, so the code steps back to the statement before it,
        // and once more past the closing SEMI of an unbraced then.
        if (elseCode.getType() == TokenTypes.LITERAL_IF) {
            elseCode = elseCode.getLastChild();
        }
        if (elseCode.getType() == TokenTypes.LITERAL_ELSE) {
            // 2 branches of if then else
            elseCode = elseCode.getPreviousSibling();
        }
        if (elseCode.getType() == TokenTypes.SEMI) {
            elseCode = elseCode.getPreviousSibling();
        }
        
        logIfSame(literalElse, then, elseCode);
    }

    private void logIfSame(final DetailAST position, final DetailAST ast1,
            final DetailAST ast2) {
        // equalsTree compares types and text, not positions, so identical code at different places
        // matches.
        if (ast1.equalsTree(ast2)) {
            log(position.getLineNo(), position.getColumnNo(),
                    "Branches are the same.");
        }
    }
}
