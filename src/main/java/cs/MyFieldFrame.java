/*
 * Tracks the fields declared in one scope, with a link to the enclosing frame, and records how
 * often each name is used and which names are assigned. using and assign feed these sets, and
 * unusedFields and shouldBeFinalFields derive their reports from them, so the reports reflect only
 * the calls made so far. containsField searches this frame first and then each parent in turn.
 */
package cs;

import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.FullIdent;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import static com.puppycrawl.tools.checkstyle.api.TokenTypes.DOT;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.IDENT;

final class MyFieldFrame
{
    private MyFieldFrame mParent;
    /**
     * Maps each field name to its declaring variable definition node; a second field with the same
     * name replaces the first.
     */
    private final Map fields = new HashMap();
    private final Set usedSeveralTimes = new HashSet();
    private final Set usedOnceOrMore = new HashSet();
    private final Set assigned = new HashSet();
    private final DetailAST start;

    /**
     * Names passed to using exactly once: the once-or-more set minus the names seen again.
     */
    public Set usedOnlyOnce()
    {
        final Set result = new HashSet(usedOnceOrMore);
        result.removeAll(usedSeveralTimes);
        return result;
    }

    public Map unusedFields()
    {
        // Works on a copy and keeps only fields whose name was used exactly once; a field used
        // twice or never used is dropped.
        final Map result = new HashMap(fields);
        final Set usedOnlyOnce = usedOnlyOnce();
        for (Iterator iter = result.entrySet().iterator(); iter.hasNext();)
        {
            final Map.Entry entry = (Map.Entry) iter.next();
            final String name = (String) entry.getKey();
            if (!usedOnlyOnce.contains(name))
            {
                iter.remove();
            }
        }
        return result;
    }

    public Map shouldBeFinalFields()
    {
        final Map result = new HashMap(fields);
        for (Iterator iter = result.entrySet().iterator(); iter.hasNext();)
        {
            final Map.Entry entry = (Map.Entry) iter.next();
            final String name = (String) entry.getKey();
            final DetailAST variableDef = (DetailAST) entry.getValue();
            final DetailAST mods = variableDef.findFirstToken(TokenTypes.MODIFIERS);
            // A field is kept when it lacks final and its name was never recorded by assign.
            boolean isFinal = mods.branchContains(TokenTypes.FINAL);
            if (isFinal || assigned.contains(name))
            {
                iter.remove();
            }
        }
        return result;
    }

    public String toString()
    {
        // Calls unusedFields, so printing the frame runs the full filtering.
        return super.toString() + " " + start + " fields=" + fields + " unusedFields+" + unusedFields();
    }

    public MyFieldFrame(DetailAST start, MyFieldFrame aParent)
    {
        mParent = aParent;
        this.start = start;
    }

    public void addField(String aField, DetailAST variableDef)
    {
        fields.put(aField, variableDef);
    }

    public boolean containsField(String aField)
    {
        // field declared in the current frame
        if (fields.containsKey(aField))
        {
            return true;
        }
        // field declared in a parent frame, if a parent exists
        if (mParent != null && mParent.containsField(aField))
        {
            return true;
        }
        return false;
    }

    public MyFieldFrame getParent()
    {
        return mParent;
    }

    public void using(DetailAST ident)
    {
        if (!usedOnceOrMore.add(ident.getText()))
        {
            usedSeveralTimes.add(ident.getText());
        }
    }

    public void assign(DetailAST aast)
    {
        // The target is the assignment's first child. A bare name is recorded as is, this.count is
        // recorded as count, and other dotted targets such as other.count are ignored.
        final DetailAST ident = (DetailAST) aast.getFirstChild();
        if (ident == null)
        {
            return;
        }
        if (ident.getType() == IDENT)
        {
            assigned.add(ident.getText());
        } else if (ident.getType() == DOT)
        {
            final FullIdent fullIdent = FullIdent.createFullIdent(ident);
            final String full = fullIdent.getText();
            if (full.startsWith("this."))
            {
                assigned.add(full.substring(5));
            }
        }
    }

}
