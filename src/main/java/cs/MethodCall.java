/*
 * Wraps a METHOD_CALL node with its own copy of a list of names, which containsTestingNulls looks
 * up by equality.
 */
package cs;

import com.puppycrawl.tools.checkstyle.api.DetailAST;

import java.util.ArrayList;
import java.util.List;

import static com.puppycrawl.tools.checkstyle.api.TokenTypes.METHOD_CALL;

class MethodCall
{
	private final DetailAST methodCall;
	private final List testingNulls;
	
	public MethodCall(DetailAST aMethodCall, List aTestingNulls)
	{
		methodCall = aMethodCall;
		testingNulls = new ArrayList(aTestingNulls);
		// Any other node type is rejected with IllegalArgumentException.
		if (aMethodCall.getType() != METHOD_CALL)
		{
			throw new IllegalArgumentException();
		}
	}
	
	public DetailAST getMethodCall()
	{
		return methodCall;
	}
	
	public boolean containsTestingNulls(String aField)
	{
		return testingNulls.contains(aField);
	}
}
