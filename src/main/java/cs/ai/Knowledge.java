package cs.ai;

import com.puppycrawl.tools.checkstyle.api.DetailAST;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * What is known at one point of a method: the facts given by assignments and the if conditions in
 * force. A Knowledge does not change: each addition or removal gives a new one.
 */
public final class Knowledge
{
    private final List verities;
    private final List context;

    public Knowledge()
    {
        this(new ArrayList(), new ArrayList());
    }

    private Knowledge(List aVerities, List aContext)
    {
        verities = aVerities;
        context = aContext;
    }

    /**
     * The if conditions in force, the innermost last.
     */
    public List getContext()
    {
        return Collections.unmodifiableList(context);
    }

    /**
     * A new assignment ends the earlier facts that read or set the name it assigns.
     */
    public Knowledge addVerity(Verity verity)
    {
        final List kept = new ArrayList();
        for (final Iterator it = verities.iterator(); it.hasNext();)
        {
            final Verity earlier = (Verity) it.next();
            if (!verity.ends(earlier))
            {
                kept.add(earlier);
            }
        }
        if (verity.isFact())
        {
            kept.add(verity);
        }
        return new Knowledge(kept, context);
    }

    public Knowledge addContextDetail(ContextDetail detail)
    {
        final List newContext = new ArrayList(context);
        newContext.add(detail);
        return new Knowledge(verities, newContext);
    }

    /**
     * Drops the last condition and the facts made under it. With no condition held there is
     * nothing to drop.
     */
    public Knowledge popContextDetail()
    {
        if (context.isEmpty())
        {
            return this;
        }
        final ContextDetail last = (ContextDetail) context.get(context.size() - 1);
        final List kept = new ArrayList();
        for (final Iterator it = verities.iterator(); it.hasNext();)
        {
            final Verity verity = (Verity) it.next();
            if (!verity.isMadeUnder(last))
            {
                kept.add(verity);
            }
        }
        return new Knowledge(kept, context.subList(0, context.size() - 1));
    }

    /**
     * The "==" test is known true: a fact or a condition in force says so.
     */
    public boolean isTautologic(DetailAST equal)
    {
        for (final Iterator it = verities.iterator(); it.hasNext();)
        {
            if (((Verity) it.next()).proves(equal))
            {
                return true;
            }
        }
        for (final Iterator it = context.iterator(); it.hasNext();)
        {
            if (((ContextDetail) it.next()).proves(equal))
            {
                return true;
            }
        }
        return false;
    }
}
