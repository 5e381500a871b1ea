/*
 * Tracks a Knowledge value through each method and flags == comparisons that it judges tautologic,
 * logging them with the key "AI1". The value is reset at the start of each tree and at each method
 * definition. Each assignment adds a Verity built from the current context. An if condition yields
 * a pending Knowledge that becomes current only when the if's block or unbraced statement begins,
 * and its context detail is popped when the if is left. Progress is also written to standard
 * error.
 */
package cs;

import com.puppycrawl.tools.checkstyle.api.Check;
import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;

import cs.ai.ContextDetail;
import cs.ai.Knowledge;
import cs.ai.Verity;

public class AI1 extends Check {

    public final int[] getDefaultTokens() {
        return new int[] {
            TokenTypes.ASSIGN,
            TokenTypes.EQUAL,
            TokenTypes.METHOD_DEF,
            TokenTypes.LITERAL_IF,
            TokenTypes.SLIST,
            TokenTypes.RPAREN,
        };
    }

    private Knowledge knowledge;

    public void beginTree(DetailAST aRootAST) {
        knowledge = new Knowledge();
    }

    /**
     * Holds the if condition's knowledge between visiting the if and entering its body; null at
     * all other times.
     */
    private Knowledge pending = null;

    public final void visitToken(final DetailAST ast) {
        switch (ast.getType()) {
        case TokenTypes.ASSIGN:
            knowledge = knowledge.addVerity(new Verity(ast, knowledge.getContext()));
            System.err.println("k2="+knowledge);
            break;
        case TokenTypes.LITERAL_IF:
            final DetailAST test = ast.findFirstToken(TokenTypes.EXPR);
            final ContextDetail detail = new ContextDetail(test);
            // Kept aside instead of applied, so == tests in the condition itself are still judged
            // without it.
            pending = knowledge.addContextDetail(detail);
            System.err.println("pending="+knowledge);
            break;
        case TokenTypes.SLIST:
            if (pending != null) {
                knowledge = pending;
                pending = null;
                System.err.println("de-pending="+knowledge);
            }
            break;
        case TokenTypes.RPAREN:
            // An if without braces has no block: the statement after its condition takes the
            // pending knowledge instead.
            if (pending != null && ast.getParent().getType() == TokenTypes.LITERAL_IF
                    && ast.getNextSibling().getType() != TokenTypes.SLIST) {
                knowledge = pending;
                pending = null;
            }
            break;
        case TokenTypes.METHOD_DEF:
            // Facts from one method are dropped before the next one is checked.
            knowledge = new Knowledge();
            System.err.println("newK = "+knowledge);
            break;
        case TokenTypes.EQUAL:
            System.err.println("EQUAL! "+knowledge);
            if (knowledge.isTautologic(ast)) {
                log(ast.getLineNo(), ast.getColumnNo(), "AI1");
            }
            break;
        default: break;
        }
    }

    public void leaveToken(DetailAST ast) {
        switch (ast.getType()) {
        case TokenTypes.LITERAL_IF:
            // The if's block or statement must have taken the pending knowledge before the if is
            // left.
            if (pending != null) {
                throw new IllegalStateException("D1");
            }
            System.err.println("LEAVING IF "+ast +" k="+knowledge);
            // Removing the if's detail keeps its condition from applying to statements after the
            // if.
            knowledge = knowledge.popContextDetail();
            System.err.println("k3="+knowledge);
            break;
        }
    }
}
