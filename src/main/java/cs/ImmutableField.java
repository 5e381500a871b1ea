/*
 * Reports, per class, private fields that its MyFieldFrame lists as unused or as should-be-final.
 * A stack of frames mirrors class nesting: a class definition pushes a frame holding its private
 * fields, and each identifier is passed to the top frame as a use. Each assignment, compound
 * assignment, increment or decrement outside a constructor is passed to it as an assignment. On
 * leaving the class, names matching ignore are skipped and the frame is popped.
 */
package cs;

import com.puppycrawl.tools.checkstyle.api.Check;
import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;
import com.puppycrawl.tools.checkstyle.api.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Check that private fields which should be final are final, and report unused
 * private fields.
 */
public class ImmutableField extends Check {

    /** Define the RE pattern to ignore for declaration of final fields. */
    private Pattern ignore;

    /**
     * The last frame belongs to the innermost class being visited; the first, made in beginTree
     * for the root, is not a class frame.
     */
    private List/*<MyFieldFrame>*/ allFrames;

    /**
     * Creates the check with the default ignore pattern.
     */
    public ImmutableField() {
        // default settings
        setIgnore("^(log|serialVersionUID)$");
    }

    /**
     * Set the pattern to ignore for declaration of final fields.
     * 
     * @param ignore
     *            The pattern to ignore for declarations of final fields.
     */
    public void setIgnore(final String ignore) {
        // Matched with find(), so an unanchored pattern hits a name anywhere; the default is
        // anchored, so only log and serialVersionUID are skipped, and only as exact names.
        this.ignore = Utils.createPattern(ignore);
    }

    public void beginTree(DetailAST aRootAST) {
        allFrames = new ArrayList();
        // The root frame gives lastFrame() a target for identifiers and assignments outside any
        // class.
        allFrames.add(new MyFieldFrame(aRootAST, null));
    }

    private MyFieldFrame lastFrame() {
        return (MyFieldFrame) allFrames.get(allFrames.size() - 1);
    }
    
    public int[] getDefaultTokens() {
        return new int[] {
            TokenTypes.IDENT,
            TokenTypes.POST_DEC,
            TokenTypes.DEC,
            TokenTypes.POST_INC,
            TokenTypes.INC,
            TokenTypes.ASSIGN,
            TokenTypes.PLUS_ASSIGN,
            TokenTypes.MINUS_ASSIGN,
            TokenTypes.DIV_ASSIGN,
            TokenTypes.STAR_ASSIGN,
            TokenTypes.MOD_ASSIGN,
            TokenTypes.SR_ASSIGN,
            TokenTypes.BSR_ASSIGN,
            TokenTypes.SL_ASSIGN,
            TokenTypes.BXOR_ASSIGN,
            TokenTypes.BOR_ASSIGN,
            TokenTypes.BAND_ASSIGN,
            TokenTypes.CLASS_DEF,
        };
    }

    /**
     * visitToken throws for any token not in this list, so the set is fixed.
     */
    public int[] getRequiredTokens() {
        return getDefaultTokens();
    }

    public void visitToken(DetailAST aAST) {
        switch (aAST.getType()) {
        case TokenTypes.CLASS_DEF:
            visitTokenClassDef(aAST);
            break;
        case TokenTypes.IDENT:
            visitTokenIdent(aAST);
            break;
        case TokenTypes.POST_DEC:
        case TokenTypes.DEC:
        case TokenTypes.POST_INC:
        case TokenTypes.INC:
        case TokenTypes.ASSIGN:
        case TokenTypes.PLUS_ASSIGN:
        case TokenTypes.MINUS_ASSIGN:
        case TokenTypes.DIV_ASSIGN:
        case TokenTypes.STAR_ASSIGN:
        case TokenTypes.MOD_ASSIGN:
        case TokenTypes.SR_ASSIGN:
        case TokenTypes.BSR_ASSIGN:
        case TokenTypes.SL_ASSIGN:
        case TokenTypes.BXOR_ASSIGN:
        case TokenTypes.BOR_ASSIGN:
        case TokenTypes.BAND_ASSIGN:
            visitTokenAssign(aAST);
            break;
        default:
            throw new UnsupportedOperationException();
        }
    }

    public void leaveToken(final DetailAST aAST) {
        switch (aAST.getType()) {
        case TokenTypes.CLASS_DEF:
            leaveClassDef(aAST);
            break;
        default:
            break;
        }
    }

    private void visitTokenIdent(final DetailAST aast) {
        // Every IDENT under the current class is reported to its frame, declaration names
        // included.
        lastFrame().using(aast);
    }

    /** At this stage, the visitToken(TokenTypes.IDENT, ...) has done its job. */
    private void leaveClassDef(final DetailAST aast) {
        // Fields logged as unused are gathered here so the second loop does not also report them
        // as should be final.
        final Set unused = new HashSet();
        final Iterator iter = lastFrame().unusedFields().entrySet().iterator();
        while (iter.hasNext()) {
            final Map.Entry entry = (Map.Entry) iter.next();
            final String ident = (String) entry.getKey();
            if (ignore.matcher(ident).find()) {
                continue;
            }
            unused.add(ident);
            final DetailAST element = (DetailAST) entry.getValue();
            log(element.getLineNo(), element.getColumnNo(),
                    "Unused field " + ident + ".");
        }

        final Iterator iter1 = lastFrame().shouldBeFinalFields().entrySet()
                .iterator();
        while (iter1.hasNext()) {
            final Map.Entry entry = (Map.Entry) iter1.next();
            final String ident = (String) entry.getKey();
            if (ignore.matcher(ident).find()) {
                continue;
            }
            if (unused.contains(ident)) {
                continue;
            }
            final DetailAST element = (DetailAST) entry.getValue();
            log(element.getLineNo(), element.getColumnNo(),
                    "Field should be final " + ident + ".");
        }

        // Popping makes the enclosing class's frame current again for the rest of its body.
        allFrames.remove(allFrames.size() - 1);
    }

    private void visitTokenAssign(final DetailAST aast) {
        DetailAST parent = aast.getParent();
        // Any constructor ancestor, however deep, exempts the node, so assignments within a
        // constructor never reach the frame.
        while (parent != null) {
            if (parent.getType() == TokenTypes.CTOR_DEF) {
                return;
            }
            parent = parent.getParent();
        }
        lastFrame().assign(aast);
    }

    private void visitTokenClassDef(final DetailAST aAST) {
        final MyFieldFrame frame = new MyFieldFrame(aAST, lastFrame());

        // With no OBJBLOCK the frame is still pushed, with no fields, so leaveClassDef has one to
        // pop.
        final DetailAST objBlock = aAST.findFirstToken(TokenTypes.OBJBLOCK);
        if (objBlock != null) {
            DetailAST variableDef = (DetailAST) objBlock.getFirstChild();
            while (variableDef != null) {
                if (variableDef.getType() == TokenTypes.VARIABLE_DEF) {
                    final String name = variableDef.findFirstToken(TokenTypes.IDENT).getText();
                    final DetailAST mods = variableDef.findFirstToken(TokenTypes.MODIFIERS);
                    // branchContains searches the whole modifiers subtree; only private fields are
                    // recorded, "private int count;" under the name count.
                    if (mods != null && mods.branchContains(TokenTypes.LITERAL_PRIVATE)) {
                        frame.addField(name, variableDef);
                    }
                }
                variableDef = (DetailAST) variableDef.getNextSibling();
            }
        }
        allFrames.add(frame);
    }

}
