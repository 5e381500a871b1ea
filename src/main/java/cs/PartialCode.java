package cs;

import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A piece of the tree: the node it is made with and everything under it. Nodes are visited in
 * source order, a parent before its children and the children from left to right.
 */
final class PartialCode
{
    private final DetailAST root;

    PartialCode(DetailAST aRoot)
    {
        root = aRoot;
    }

    /**
     * Every node of the given type in the piece, the root included.
     */
    List getAllTokens(int type)
    {
        final List result = new ArrayList();
        collect(root, type, result);
        return result;
    }

    private static void collect(DetailAST ast, int type, List result)
    {
        if (ast.getType() == type)
        {
            result.add(ast);
        }
        for (DetailAST child = (DetailAST) ast.getFirstChild(); child != null;
                child = (DetailAST) child.getNextSibling())
        {
            collect(child, type, result);
        }
    }

    /**
     * The piece is a condition (an EXPR) whose top is a negation "!x" or an inequality "a != b".
     */
    boolean isNegativeLogic()
    {
        final DetailAST top = (DetailAST) root.getFirstChild();
        return top.getType() == TokenTypes.LNOT || top.getType() == TokenTypes.NOT_EQUAL;
    }

    /**
     * The IDENT nodes that use the name as a variable, in source order. A member name after a
     * dot, as the "e" of "o.e" or "this.e", is not a variable.
     */
    private List variableUses(String name)
    {
        final List result = new ArrayList();
        for (final Iterator it = getAllTokens(TokenTypes.IDENT).iterator(); it.hasNext();)
        {
            final DetailAST ident = (DetailAST) it.next();
            final DetailAST parent = ident.getParent();
            final boolean isMember = parent != null && parent.getType() == TokenTypes.DOT
                && parent.getFirstChild() != ident;
            if (!isMember && ident.getText().equals(name))
            {
                result.add(ident);
            }
        }
        return result;
    }

    int countLocalVariable(String name)
    {
        return variableUses(name).size();
    }

    /**
     * The first use of the name in the piece is the target of a plain "=".
     */
    boolean isFirstUsageAnAffectation(String name)
    {
        final List uses = variableUses(name);
        if (uses.isEmpty())
        {
            return false;
        }
        final DetailAST first = (DetailAST) uses.get(0);
        return new PartialCode(first.getParent()).isThisAnAssignement(name);
    }

    /**
     * The root is a plain "=" whose target is the name.
     */
    boolean isThisAnAssignement(String name)
    {
        if (root.getType() != TokenTypes.ASSIGN)
        {
            return false;
        }
        final DetailAST target = (DetailAST) root.getFirstChild();
        return target != null && target.getType() == TokenTypes.IDENT
            && target.getText().equals(name);
    }

    /**
     * How many IDENT nodes the pattern finds.
     */
    int countIdents(Pattern pattern)
    {
        int result = 0;
        for (final Iterator it = getAllTokens(TokenTypes.IDENT).iterator(); it.hasNext();)
        {
            if (pattern.matcher(((DetailAST) it.next()).getText()).find())
            {
                result++;
            }
        }
        return result;
    }

    /**
     * How many IDENT nodes have exactly that text.
     */
    int countIdents(String text)
    {
        return countIdents(Pattern.compile("^" + Pattern.quote(text) + "$"));
    }

    /**
     * The piece is a "new" expression, bare or as the child of an EXPR. No piece (the value of an
     * annotation's "name = value") is not a new object.
     */
    boolean isNew()
    {
        if (root == null)
        {
            return false;
        }
        DetailAST value = root;
        if (value.getType() == TokenTypes.EXPR)
        {
            value = (DetailAST) value.getFirstChild();
        }
        return value.getType() == TokenTypes.LITERAL_NEW;
    }
}
