/*
 * Collects, per checked file, the names of public methods that start with test and take no
 * parameters. Among them it flags those whose body, as counted by PartialCode, lacks either an
 * occurrence matching the given pattern or the name of the method under test. beginTree creates
 * new sets for each tree, so the getters report only the latest file and return null before the
 * first tree. The sets returned are the live ones, not copies.
 */
package cs;

import com.puppycrawl.tools.checkstyle.api.Check;
import com.puppycrawl.tools.checkstyle.api.DetailAST;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import static com.puppycrawl.tools.checkstyle.api.TokenTypes.IDENT;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.LITERAL_PUBLIC;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.METHOD_DEF;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.MODIFIERS;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.PARAMETER_DEF;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.PARAMETERS;

class JUnitPublicTestMethod extends Check
{
	private Set methodNames;
	private Set badWrittenMethod;
	private final Pattern identToSearch;
	
	JUnitPublicTestMethod(Pattern aIdentToSearch)
	{
		identToSearch = aIdentToSearch;
	}
	
	public int[] getDefaultTokens()
	{
		return new int[] {METHOD_DEF};
	}
	
	public void beginTree(DetailAST aRootAST)
	{
		methodNames = new HashSet();	
		badWrittenMethod = new HashSet();
	}
	
	public void visitToken(DetailAST methodDef)
	{
		DetailAST ident = methodDef.findFirstToken(IDENT);
		String methodName = ident.getText();
		if (!methodName.startsWith("test"))
		{
			return;
		}
		// Methods with any parameter, or without public, are skipped and end up in neither set.
		if (methodDef.findFirstToken(PARAMETERS).branchContains(PARAMETER_DEF))
		{
			return;
		}
		if (!methodDef.findFirstToken(MODIFIERS).branchContains(LITERAL_PUBLIC))
		{
			return;
		}
		methodNames.add(methodName);
		String methodToTest = methodName.substring(4);
		// The "test" prefix is dropped and the first letter lowered, e.g. "testGetValue" ->
		// "getValue". A method named just "test" names none, and stays badly written.
		if (methodToTest.length() > 0)
		{
			methodToTest = Character.toLowerCase(methodToTest.charAt(0))+methodToTest.substring(1);
		}
		PartialCode partialCode = new PartialCode(methodDef);
		// Both counts must be non-zero; for testGetValue the body needs something matching
		// identToSearch and something counted for getValue.
		int nb1 = partialCode.countIdents(identToSearch);
		int nb2 = partialCode.countIdents(methodToTest);
		if (nb1 == 0 || nb2 == 0)
		{
			badWrittenMethod.add(methodName);
		}
	}
	
	public Set getMethodNames()
	{
		return methodNames;
	}
	
	public Set getBadWrittenMethod()
	{
		return badWrittenMethod;
	}
}
