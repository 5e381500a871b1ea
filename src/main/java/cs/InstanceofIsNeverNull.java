/*
 * Reports an && whose operands are a != null test and an instanceof on the same expression, such
 * as o != null && o instanceof String, because instanceof already yields false for null.
 */
package cs;

import com.puppycrawl.tools.checkstyle.api.Check;
import com.puppycrawl.tools.checkstyle.api.DetailAST;

import static com.puppycrawl.tools.checkstyle.api.TokenTypes.LAND;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.LITERAL_INSTANCEOF;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.LITERAL_NULL;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.NOT_EQUAL;

public class InstanceofIsNeverNull extends Check 
{
    public final int[] getDefaultTokens()
    {
        return new int[] {LAND};
    }

    public final void visitToken(DetailAST ast)
    {
    	DetailAST child1 = (DetailAST) ast.getFirstChild();
    	DetailAST child2 = (DetailAST) child1.getNextSibling();
    	// Both operand orders are tried, so o instanceof String && o != null is reported too.
    	if (isProblem(child1, child2) || isProblem(child2, child1)  )
    	{
    		log(ast.getLineNo(), ast.getColumnNo(), "Instanceof are never null.");
    	}
    }
    
    private boolean isProblem(DetailAST child1, DetailAST child2)
    {
    	if (child1.getType() != NOT_EQUAL)
    	{
    		return false;
    	}
    	DetailAST candidat1 = (DetailAST) child1.getFirstChild(); 
    	DetailAST lnull = (DetailAST) candidat1.getNextSibling();
    	if (lnull.getType() != LITERAL_NULL && candidat1.getType() != LITERAL_NULL)
    	{
    		return false;
    	}
    	// The operand that is not the null literal is kept in candidat1, whichever side null is
    	// on, and is then compared by tree shape with the operand of instanceof.
    	if (candidat1.getType() == LITERAL_NULL )
    	{
    		candidat1 = lnull;
    	}
    	if (child2.getType() != LITERAL_INSTANCEOF)
    	{
    		return false;
    	}
    	DetailAST candidat2 = (DetailAST) child2.getFirstChild();
    	return candidat1.equalsTree(candidat2);
    }
}
