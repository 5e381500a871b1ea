/*
 * Warns when a local variable has no counted use in the statements after its declaration within
 * the same block, so it could be declared inside the nested block that uses it. Each following
 * sibling is scanned by countTrueUsageInBloc.
 */
package cs;

import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;

public class DeclareVariableInItsBloc extends AbstractVariableCheck {

    protected void visitTokenVariableDef(
        final DetailAST variableDef,
        final DetailAST parent,
        final DetailAST ident) {
        DetailAST next = variableDef;
        int usageInBloc = 0;
        while ((next = (DetailAST) next.getNextSibling()) != null) {
            usageInBloc += countTrueUsageInBloc(next, ident.getText());
        }
        if (usageInBloc == 0) {
            log(
                variableDef.getLineNo(),
                "Declare the variable in the bloc that uses it.");
        }
    }

    private final int countTrueUsageInBloc(
        final DetailAST detailAST,
        final String varName) {
        if (detailAST == null) {
            throw new IllegalArgumentException();
        }
        DetailAST child = (DetailAST) detailAST.getFirstChild();
        int result = 0;
        while (child != null) {
            final PartialCode partialCode = new PartialCode(child);
            // A nested block counts once, and only if it reads the variable before assigning it.
            if (child.getType() == TokenTypes.SLIST) {
                if (partialCode.countLocalVariable(varName) > 0) {
                    if (!partialCode.isFirstUsageAnAffectation(varName)) {
                        result++;
                    }
                }
            } else {

                // Once PartialCode sees an assignment to the variable here, the rest of this child
                // list is not counted.
                if (partialCode.isThisAnAssignement(varName)) {
                    return result;
                }

                if (child.getType() == TokenTypes.IDENT) {
                    if (child.getText().equals(varName)) {
                        result++;
                    }
                }
                // Other nodes are searched recursively, so reads in expressions and conditions
                // count once per IDENT.
                result += countTrueUsageInBloc(child, varName);
            }
            child = (DetailAST) child.getNextSibling();
        }
        return result;
    }

}
