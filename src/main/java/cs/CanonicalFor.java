/*
 * Checks classic for loops against the form for (i = 0; i < size; i++). The three parts are
 * visited in order, and the identifiers found in the initializer are stored in identsInInit for
 * the condition and iterator checks that follow. It reports an empty initializer, a condition with
 * no identifier, and a condition or iterator whose leading variable differs from the
 * initializer's. It also warns when the body's first statement calls a method involving next
 * without mentioning the loop variable.
 */
package cs;

import com.puppycrawl.tools.checkstyle.api.Check;
import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;

import java.util.Iterator;
import java.util.List;

/**
 * Check for canonical for.
 * 
 * <pre>
 * for(i=0; i<size; i++)
 * </pre>
 */
public class CanonicalFor extends Check {

    public final int[] getDefaultTokens() {
        return new int[] {
            TokenTypes.FOR_INIT,
            TokenTypes.FOR_CONDITION,
            TokenTypes.FOR_ITERATOR,
        };
    }

    public final void visitToken(DetailAST ast) {
        switch (ast.getType()) {
        case TokenTypes.FOR_INIT:
            visitTokenForInit(ast);
            break;
        case TokenTypes.FOR_CONDITION:
            visitTokenForCondition(ast);
            break;
        case TokenTypes.FOR_ITERATOR:
            visitTokenForIterator(ast);
            break;
        default:
            break;
        }
    }

    /**
     * Set at each FOR_INIT and read by the condition and iterator of the same loop, which are
     * visited after it.
     */
    private List identsInInit;
    
    private List findIdents(final DetailAST ast) {
        final PartialCode partialCode = new PartialCode(ast);
        return partialCode.getAllTokens(TokenTypes.IDENT);
    }

    private void visitTokenForInit(final DetailAST forInit) {
        identsInInit = findIdents(forInit);
        if (identsInInit.size() == 0) {
            log(
                forInit.getLineNo(),
                forInit.getColumnNo(),
                "Empty initialisation in for.");
            return;
        }
        
        // The initializer's parent is the for statement, whose last child is the body; the body is
        // an SLIST only when braced.
        final DetailAST slist = forInit.getParent().getLastChild();
        if (slist.getType() != TokenTypes.SLIST) {
            return;
        }
        
        final DetailAST first = (DetailAST) slist.getFirstChild();
        final Iterator iter = new PartialCode(first).getAllTokens(TokenTypes.METHOD_CALL).iterator();
        if (!iter.hasNext()) {
            return;
        }
        
        final DetailAST methodCall = (DetailAST) iter.next();

        final DetailAST var = firstButIterator(identsInInit);
        final List idents = new PartialCode(methodCall).getAllTokens(TokenTypes.IDENT);
        boolean isThereANext = false;
        // The loop variable appearing anywhere in the call ends the check; otherwise an identifier
        // next, as in it.next(), triggers the warning.
        for(final Iterator it=idents.iterator();it.hasNext();) {
            final DetailAST ident = (DetailAST) it.next();
            if (ident.getText().equals(var.getText())) {
                return;
            } else if (ident.getText().equals("next")) {
                isThereANext  = true;
            }
        }
        if (isThereANext) {
            log(first.getLineNo(), first.getColumnNo(),
                    "You should use the variable: "+var.getText());            
        }
    }

    /**
     * In "Iterator it = list.iterator()" the first IDENT, Iterator, sits under TYPE, so the
     * second, it, is returned; in "i = 0", i is returned.
     */
    private static DetailAST firstButIterator(final List list) {
        final DetailAST ident = (DetailAST) list.get(0);
        if (ident.getParent().getType() == TokenTypes.TYPE) {
            return (DetailAST)  list.get(1);
        } else {
            return ident;
        }
    }

    private void visitTokenForCondition(final DetailAST forCondition) {
        if (identsInInit.size() == 0) {
            return;
        }
            
        final List identsInCondition = findIdents(forCondition);
        if (identsInCondition.size() == 0) {
            log(
                forCondition.getLineNo(),
                forCondition.getColumnNo(),
                "No condition.");
            return;
        }
        final DetailAST identA =  firstButIterator(identsInInit);
        final DetailAST identB = firstButIterator(identsInCondition);

        // For "for (i = 0; j < n; i++)", identA is i and identB is j, so this is logged.
        if (!identA.getText().equals(identB.getText())) {
            log(
                forCondition.getLineNo(),
                forCondition.getColumnNo(),
                "In the for condition, you should use "+identA.getText()+" instead of "+identB.getText()+".");
        }
    }

    private void visitTokenForIterator(final DetailAST forIterator) {
        if (identsInInit.size() == 0) {
            return;
        }
            
        final List identsInIterator = findIdents(forIterator);
        // An empty iterator, as in "for (i = 0; i < n;)", is not reported, unlike an empty
        // condition.
        if (identsInIterator.size() == 0) {
            return;
        }

        final DetailAST identA =  firstButIterator(identsInInit);
        final DetailAST identB = firstButIterator(identsInIterator);

        if (!identA.getText().equals(identB.getText())) {
            log(
                forIterator.getLineNo(),
                forIterator.getColumnNo(),
                "In the for iteration, you should use "+identA.getText()+" instead of "+identB.getText()+".");
        }
    }

}
