package cs;

import com.puppycrawl.tools.checkstyle.api.Check;
import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;

/**
 * Check that the exception in a catch is used by the bloc.
 * 
 * <pre>
 * try {
 *     // code that could throw an exception
 * } catch (Exception e) {
 * }
 * </pre>
 * 
 * <pre>
 * try {
 *     // code that could throw an exception
 * } catch(Exception e) {
 *     log(e);
 * }
 * </pre>
 */
public class HiddenCatchBloc extends Check {

    public final int[] getDefaultTokens() {
        return new int[] { TokenTypes.LITERAL_CATCH, };
    }

    public final void visitToken(final DetailAST ast) {
        final DetailAST slist = ast.findFirstToken(TokenTypes.SLIST);
        if (slist == null) {
            return;
        }
        final DetailAST parameterDef = ast.findFirstToken(TokenTypes.PARAMETER_DEF);
        if (parameterDef == null) {
            return;
        }
        
        // The last child of PARAMETER_DEF is the exception variable's name.
        final DetailAST ident = parameterDef.getLastChild();
        if (ident == null) {
            return;
        }
        final PartialCode partialCode = new PartialCode(slist);
        
        // The catch is reported unless PartialCode finds the exception variable used in the block.
        // The position logged is the catch keyword.
        if (partialCode.countLocalVariable(ident.getText()) == 0) {
            log(
                ast.getLineNo(),
                ast.getColumnNo(),
                "The exception is not used in the bloc, you should at least log it.");
        }
    }

}
