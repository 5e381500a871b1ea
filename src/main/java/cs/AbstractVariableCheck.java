package cs;

import com.puppycrawl.tools.checkstyle.api.Check;
import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;

/**
 * Base for checks on local variables: fields, for-loop variables and for-each variables are
 * filtered out before the subclass is called.
 */
abstract class AbstractVariableCheck extends Check {

    public final int[] getDefaultTokens() {
        return new int[] { TokenTypes.VARIABLE_DEF, };
    }

    public final void visitToken(final DetailAST variableDef) {
        final DetailAST ident = variableDef.findFirstToken(TokenTypes.IDENT);
        // A missing name is only logged, so the subclass may still receive a null ident.
        if (ident == null) {
            log(variableDef.getLineNo(), "No ident found");
        }
        final DetailAST parent = variableDef.getParent();
        if (parent.getType() == TokenTypes.OBJBLOCK // A field
                || parent.getType() == TokenTypes.FOR_INIT // A for loop variable
                || parent.getType() == TokenTypes.FOR_EACH_CLAUSE)
            return;

        visitTokenVariableDef(variableDef, parent, ident);
    }

    protected abstract void visitTokenVariableDef(
            final DetailAST variableDef,
            final DetailAST parent, final DetailAST ident);

}
