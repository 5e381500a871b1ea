/*
 * Reports comparisons of a variable with null, by == or !=, when that variable was last assigned a
 * new expression in the current frame. A new frame is pushed when a block, constructor, method or
 * type is entered and popped when it is left, so each assignment record stays local to its block.
 * ASSIGN visits add or remove the target name depending on whether the right-hand side is a
 * creation, and EXPR visits read the current frame. Only the innermost frame is consulted, not
 * enclosing ones.
 */
package cs;

import com.puppycrawl.tools.checkstyle.api.Check;
import com.puppycrawl.tools.checkstyle.api.DetailAST;

import static com.puppycrawl.tools.checkstyle.api.TokenTypes.ANNOTATION_DEF;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.ASSIGN;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.CLASS_DEF;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.CTOR_DEF;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.ENUM_DEF;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.EQUAL;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.EXPR;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.IDENT;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.INTERFACE_DEF;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.LITERAL_NULL;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.METHOD_DEF;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.NOT_EQUAL;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.SLIST;

public class NewIsNeverNull extends Check
{
    private MyFrameStack mFrames;

    public void beginTree(DetailAST aRootAST)
    {
        mFrames = new MyFrameStack();
    }

    public int[] getDefaultTokens()
    {

        return new int[] {CLASS_DEF,
                CTOR_DEF,
                ENUM_DEF,
                ASSIGN,
                EXPR,
                INTERFACE_DEF,
                METHOD_DEF,
                SLIST};
    }

    public int[] getRequiredTokens()
    {
        // Returning the defaults makes these tokens required, since the frame pushes and pops
        // depend on seeing every one of them.
        return getDefaultTokens();
    }

    public void visitToken(DetailAST aAST)
    {
        switch (aAST.getType())
        {
            case SLIST:
            case CTOR_DEF:
            case METHOD_DEF:
            case CLASS_DEF:
            case INTERFACE_DEF:
            case ENUM_DEF:
            case ANNOTATION_DEF:
                enterBloc();
                break;
            case EXPR : processEXPR(aAST); break;
            case ASSIGN: processASSIGN(aAST);break;
            default: throw new UnsupportedOperationException(aAST.toString());
        } // switch
    }

    public void leaveToken(DetailAST aAST)
    {
        switch (aAST.getType())
        {
            case SLIST:
            case CTOR_DEF:
            case METHOD_DEF:
            case CLASS_DEF:
            case INTERFACE_DEF:
            case ENUM_DEF:
            case ANNOTATION_DEF:
                leaveBloc();
                break;
            default:
                break;
        }
    }

    private void leaveBloc()
    {
        mFrames.leave();
    }

    private void enterBloc()
    {
        mFrames.enter(new MyBlockFrame());
    }


    private void processEXPR(DetailAST expr)
    {
        final DetailAST eqOrnotEq = (DetailAST) expr.getFirstChild();
        // Only an EXPR whose top operator is == or != is examined, such as the condition of if (f
        // != null). An identifier compared with null on either side is found.
        if (eqOrnotEq.getType() != EQUAL && eqOrnotEq.getType() != NOT_EQUAL)
        {
            return;
        }
        final DetailAST child1 = (DetailAST) eqOrnotEq.getFirstChild();
        final DetailAST child2 = (DetailAST) child1.getNextSibling();
        DetailAST ident = null;
        if (child1.getType() == IDENT && child2.getType() == LITERAL_NULL)
        {
            ident = child1;
        }
        if (child2.getType() == IDENT && child1.getType() == LITERAL_NULL)
        {
            ident = child2;
        }
        if (ident != null)
        {
            final MyBlockFrame blockFrame = (MyBlockFrame) mFrames.current();
            // For Foo f = new Foo(); followed by if (f != null) in the same block, f is in the
            // frame and the test is reported.
            final boolean isNonNull = blockFrame.contains(ident.getText());
            if (isNonNull)
            {
                log(expr.getLineNo(), expr.getColumnNo(), "New object are never null.");
            }
        }
    }

    private void processASSIGN(DetailAST assign)
    {
        DetailAST ident;
        DetailAST right;
        // An ASSIGN with a previous sibling is a declaration initializer: the name node comes
        // before the ASSIGN and the value is its first child. Otherwise it is an assignment
        // expression whose two children are the target and the value.
        ident = assign.getPreviousSibling();
        if(ident == null)
        {
            ident = (DetailAST) assign.getFirstChild();
            right = (DetailAST) ident.getNextSibling();
        } else
        {
            right = (DetailAST) assign.getFirstChild();
        }
        final boolean isNew = new PartialCode(right).isNew();
        final MyBlockFrame blockFrame = (MyBlockFrame) mFrames.current();
        // A later non-creating assignment such as f = find(); removes the name, so later null
        // tests on f are no longer reported.
        if (isNew)
        {
            blockFrame.addName(ident.getText());
        } else
        {
            blockFrame.removeName(ident.getText());
        }
    }
}
