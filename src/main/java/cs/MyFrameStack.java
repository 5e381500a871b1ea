/*
 * Keeps lexical frames with the innermost at the head of a list, and each new stack starts with a
 * global frame. findFrame searches from the innermost frame outward and returns null when no frame
 * holds the name.
 */
package cs;

import java.util.Iterator;
import java.util.LinkedList;

final class MyFrameStack
{
    private LinkedList framesList = new LinkedList();

    MyFrameStack()
    {
        enter(new MyGlobalFrame());
    }

    void enter(MyLexicalFrame frame)
    {
        framesList.addFirst(frame);
    }

    void leave()
    {
        framesList.removeFirst();
    }

    MyLexicalFrame current()
    {
        return (MyLexicalFrame) framesList.getFirst();
    }

    MyLexicalFrame findFrame(String name)
    {
        for (final Iterator it = framesList.iterator(); it.hasNext();)
        {
            MyLexicalFrame thisFrame = (MyLexicalFrame) it.next();
            if (thisFrame.contains(name))
            {
                return thisFrame;
            }
        }
        return null;
    }
}
