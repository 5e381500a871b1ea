/*
 * Base for frames that hold a set of names. MyBlockFrame and MyGlobalFrame add no members, so a
 * frame's kind is shown only by its type.
 */
package cs;

import java.util.HashSet;
import java.util.Set;

abstract class MyLexicalFrame
{
    private final Set mVarNames = new HashSet();

    void addName(String aNameToAdd)
    {
        mVarNames.add(aNameToAdd);
    }

    void removeName(String aNameToAdd)
    {
        mVarNames.remove(aNameToAdd);
    }

    boolean contains(String aNameToFind)
    {
        return mVarNames.contains(aNameToFind);
    }

    public String toString()
    {
        return super.toString() + " " + mVarNames;
    }
}
