/*
 * Reports assignments of a variable to itself: "x = x", "this.x = this.x", "this.x = x" and "x =
 * this.x" where x is a class field, and initializers like "int x = x = value". The
 * DeclarationCollector base is fed the declaration and scope tokens so that isClassField can
 * answer, and each ASSIGN is checked after that bookkeeping.
 */
package cs;

import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.FullIdent;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;
import com.puppycrawl.tools.checkstyle.checks.DeclarationCollector;

public class AvoidSelfAssignement extends DeclarationCollector {

    public int[] getDefaultTokens() {
        return new int[] { TokenTypes.CLASS_DEF, TokenTypes.CTOR_DEF,
                TokenTypes.ENUM_DEF, TokenTypes.IDENT,
                TokenTypes.INTERFACE_DEF, TokenTypes.METHOD_DEF,
                TokenTypes.PARAMETER_DEF, TokenTypes.SLIST,
                TokenTypes.VARIABLE_DEF, TokenTypes.ASSIGN, };
    }

    /**
     * Required equal to default so configuration cannot drop the declaration tokens that
     * isClassField depends on.
     */
    public int[] getRequiredTokens() {
        return getDefaultTokens();
    }

    public void visitToken(DetailAST ast) {
        // The base runs first, so declarations up to this node are recorded before any
        // isClassField call.
        super.visitToken(ast);
        if (ast.getType() == TokenTypes.ASSIGN) {
            visitTokenAssign(ast);
        }
    }

    public final void visitTokenAssign(final DetailAST assign) {
        final DetailAST first = (DetailAST) assign.getFirstChild();
        // The "=" of an annotation's "name = value" has no child.
        if (first == null) {
            return;
        }
        final DetailAST second = (DetailAST) first.getNextSibling();
        // A single child is a variable initializer, whose ASSIGN holds one EXPR; for "int x = 5"
        // that EXPR holds a NUMBER, and specialCase returns without logging.
        if (second == null) {
            if (first.getType() == TokenTypes.EXPR) {
                specialCase(assign, first);
            }
            return;
        }
        
        final FullIdent firstFull = FullIdent.createFullIdent(first);
        final FullIdent secondFull = FullIdent.createFullIdent(second);
        
        // A textual match covers both "x = x" and "this.x = this.x". The trees must match too,
        // as "a[i]" or "f().x" reads only as its operator.
        if (firstFull.getText().equals(secondFull.getText()) && first.equalsTree(second)) {
            logError(assign);
        } else if (second.getType() == TokenTypes.IDENT
                && isClassField(second.getText()) && isSame(first, second)) {
            // Reached for "this.x = x" when the right-hand name is a class field.
            logError(assign);
        } else if (first.getType() == TokenTypes.IDENT
                && isClassField(first.getText()) && isSame(second, first)) {
            logError(assign);
        }
    }

    // Initializer that assigns the declared variable again,
    // e.g. int x = x = value;
    private void specialCase(final DetailAST assign, final DetailAST expr) {
        if (expr.getChildCount() != 1) {
            return;
        }
        final DetailAST assign2 = (DetailAST) expr.getFirstChild();
        if (assign2.getType() != TokenTypes.ASSIGN) {
            return;
        }
        
        // In a VARIABLE_DEF the ASSIGN follows the declared name's IDENT; for "int x = x = 1",
        // ident1 is x and ident2, the inner left side, is also x, so it is logged.
        final DetailAST ident1 = assign.getPreviousSibling();
        final DetailAST ident2 = (DetailAST) assign2.getFirstChild();
        final FullIdent firstFull = FullIdent.createFullIdent(ident1);
        final FullIdent secondFull = FullIdent.createFullIdent(ident2);
        if (firstFull.getText().equals(secondFull.getText())) {
            logError(assign);
        }
        
    }

    private void logError(final DetailAST assign) {
        log(assign.getLineNo(), assign.getColumnNo(),
                "Do not assign a variable to itself.");
    }

    // Compares "this.x" with "x".
    private boolean isSame(final DetailAST withThis,
            final DetailAST withoutThis) {
        // withThis must be a DOT whose first child is "this", and whose second child equals
        // withoutThis as a tree.
        if (withoutThis.getType() != TokenTypes.IDENT) {
            return false;
        }
        if (withThis.getType() != TokenTypes.DOT) {
            return false;
        }
        final DetailAST withThis1 = (DetailAST) withThis.getFirstChild();
        if (withThis1.getType() != TokenTypes.LITERAL_THIS) {
            return false;
        }
        final DetailAST withThis2 = (DetailAST) withThis1.getNextSibling();
        // For "this.x" the DOT's children are this and x, so withThis2 is the IDENT x and matches
        // a bare x.
        return withThis2.equalsTree(withoutThis);
    }

}
