/*
 * Records the methods declared in one scope and strikes a name off each time it is called. What
 * remains in unusedMethods is therefore the methods not called so far.
 */
package cs;

import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.FullIdent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class MyMethodFrame
{
    private final MyMethodFrame mParent;
    private final DetailAST start;
    private final Map methods = new HashMap();

    public String toString()
    {
        return super.toString() + " methods=" + methods;
    }

    public MyMethodFrame(DetailAST start, MyMethodFrame aParent)
    {
        mParent = aParent;
        this.start = start;
    }

    public void addMethod(String aField, DetailAST variableDef)
    {
        methods.put(aField, variableDef);
    }

    public MyMethodFrame getParent()
    {
        return mParent;
    }

    public Map unusedMethods()
    {
        return Collections.unmodifiableMap(methods);
    }

    public void calling(FullIdent full)
    {
    	String name = full.getText();
    	int dotIndex = name.lastIndexOf('.');
    	// Only the last segment counts, so this.helper.run removes run. Methods are keyed by name
    	// alone, so overloads share one entry and any call to that name removes it.
    	if (dotIndex != -1)
    	{
    		name = name.substring(dotIndex + 1);
    	}
    	methods.remove(name);
    }

}
