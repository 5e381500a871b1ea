/*
 * Reports imports whose dotted name matches the importThis pattern, but only in files whose
 * package declaration fails the onlyByPackages pattern or matches the notByPackages pattern. The
 * PACKAGE_DEF visit sets a per-file flag that the later IMPORT visits read. This works because a
 * Java package declaration always comes before its imports, and beginTree clears the flag for each
 * new file. All three patterns are applied with find, so they match anywhere in the name unless
 * anchored.
 */
package cs;

import com.puppycrawl.tools.checkstyle.api.Check;
import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.FullIdent;
import com.puppycrawl.tools.checkstyle.api.Utils;

import java.util.regex.Pattern;

import static com.puppycrawl.tools.checkstyle.api.TokenTypes.DOT;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.IDENT;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.IMPORT;
import static com.puppycrawl.tools.checkstyle.api.TokenTypes.PACKAGE_DEF;

public class ImportControl extends Check
{
	private Pattern importThis;
	private Pattern onlyByPackages;
	private Pattern notByPackages;
	private boolean processCurrentPackage;
	
	public ImportControl()
	{
		// With these defaults no package sets the flag: ".*" matches every name and "$^" matches
		// only an empty one, so nothing is reported until the patterns are configured.
		setImportThis("$^");
		setOnlyByPackages(".*");
		setNotByPackages("$^");
	}

    public final int[] getDefaultTokens()
    {
        return new int[] {PACKAGE_DEF, IMPORT};
    }

    public void beginTree(DetailAST aRootAST)
    {
    	// Files with no package declaration never set the flag, so their imports are not examined.
    	processCurrentPackage = false;
    }
    
	public final void visitToken(DetailAST ast)
	{
		switch (ast.getType())
		{
			case PACKAGE_DEF : visitTokenPackageDef(ast); break;
			case IMPORT : visitTokenImport(ast); break;
			default : throw new UnsupportedOperationException();
		}
	}
	
	private void visitTokenPackageDef(DetailAST ast)
	{
		// A package name of a single segment is a lone IDENT, with no DOT.
		final DetailAST dot = ast.findFirstToken(DOT);
		ast = (dot != null) ? dot : ast.findFirstToken(IDENT);
		FullIdent name = FullIdent.createFullIdent(ast);
		if (!onlyByPackages.matcher(name.getText()).find())
		{
			processCurrentPackage = true;
		}
		if (notByPackages.matcher(name.getText()).find())
		{
			processCurrentPackage = true;
		}
	}
	
	private void visitTokenImport(DetailAST ast)
	{
		if (!processCurrentPackage)
		{
			return;
		}
		// For import java.util.List the DOT node yields the full text java.util.List, which is
		// what importThis is tested against.
		ast = ast.findFirstToken(DOT);
		FullIdent name = FullIdent.createFullIdent(ast);
		String importName = name.getText();
		if (importThis.matcher(importName).find())
		{
			log(ast.getLineNo(), ast.getColumnNo(), 
					"Forbidden import: " + importName);
		}
	}

	public void setImportThis(String pattern)
	{
		importThis = Utils.createPattern(pattern);
	}
	
	public void setOnlyByPackages(String pattern)
	{
		onlyByPackages = Utils.createPattern(pattern);
	}
	
	public void setNotByPackages(String pattern)
	{
		notByPackages = Utils.createPattern(pattern);
	}
}
