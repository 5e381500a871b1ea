/*
 * Reports identifiers that differ from one name in a comma-separated list of correct names by a
 * single inserted, deleted or replaced character; exact matches are not reported. setCorrectIdents
 * builds both patterns: good matches the exact names and bad matches the one-edit variants. The
 * constructor installs hashCode, equals and compareTo as the default names.
 */
package cs;

import com.puppycrawl.tools.checkstyle.api.Check;
import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.Utils;

import java.util.regex.Pattern;

import static com.puppycrawl.tools.checkstyle.api.TokenTypes.IDENT;

public class MisspelledIdent extends Check
{
	private Pattern good;
	private Pattern bad;

	public final int[] getDefaultTokens()
	{
		return new int[] {IDENT};
	}
	
	public void setCorrectIdents(String ident)
	{
		good = Utils.createPattern("^(?:" + ident.replace(',', '|') + ")$");
		StringBuffer sb = new StringBuffer("^(?:");
		final String[] all = ident.split(",");
		for (int i = 0; i < all.length; i++)
		{
			sb.append(getLikeRegexp(all[i].trim()));
			if (i + 1 < all.length)
			{
				sb.append('|');
			}
		}
		sb.append(")$");
		bad = Utils.createPattern(sb.toString());
	}
	
	public MisspelledIdent()
	{
		setCorrectIdents("hashCode,equals,compareTo");
	}
	
	public final void visitToken(DetailAST ident)
	{
		if (!good.matcher(ident.getText()).find() &&
				   bad.matcher(ident.getText()).find())
		{
			log(ident.getLineNo(), ident.getColumnNo(), "The ident is misspelled.");
		}
	}

	String getLikeRegexp(String value)
	{
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < value.length(); i++)
		{
			result.append(mutationAt(value, i));
			result.append('|');
		}
		result.append(value).append('.');
		return result.toString();
	}
	
	private String mutationAt(String value, int i)
	{
		char c = value.charAt(i);
		// For equals at i = 0 this yields [^e]quals|quals|.equals, covering a replaced, a dropped
		// and an inserted first letter. getLikeRegexp then adds equals. to cover one extra
		// trailing character.
		return value.substring(0, i) +
		"[^" + c + "]" +
		value.substring(i + 1) +
		"|" +
		value.substring(0, i) +
		value.substring(i + 1) + 
		"|" +
		value.substring(0, i) +
		"." + 
		value.substring(i);
	}
}
