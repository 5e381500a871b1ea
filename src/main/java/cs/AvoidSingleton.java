/*
 * Reports a class as a singleton when, on leaving it, it has exactly one constructor, that
 * constructor is private with no parameters, and it has exactly one private static field typed
 * with the class's own name. The counters and the class name are shared fields, reset on each
 * class definition and compared when that class definition is left.
 */
package cs;

import com.puppycrawl.tools.checkstyle.api.Check;
import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.Scope;
import com.puppycrawl.tools.checkstyle.api.ScopeUtils;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;

/**
 * Avoid Singleton.
 */
public class AvoidSingleton extends Check {

    private int nbSingletonCtor;

    private int nbCtorTotal;

    /**
     * Counts private static fields declared directly in the class body whose type name equals
     * identClass.
     */
    private int staticInstanceOfTheClass;

    private String identClass;

    public int[] getDefaultTokens() {
        return new int[] {
            TokenTypes.CLASS_DEF,
            TokenTypes.CTOR_DEF,
            TokenTypes.VARIABLE_DEF,
            TokenTypes.METHOD_DEF,
        };
    }

    public void visitToken(DetailAST ast) {
        switch (ast.getType()) {
        case TokenTypes.CLASS_DEF:
            visitTokenClassDef(ast);
            break;
        case TokenTypes.CTOR_DEF:
            visitTokenCtorDef(ast);
            break;
        case TokenTypes.VARIABLE_DEF:
            visitTokenVariableDef(ast);
            break;
        default:
            break;
        }
    }

    private void visitTokenVariableDef(final DetailAST variableDef) {
        if (variableDef.getParent().getType() != TokenTypes.OBJBLOCK) {
            return;
        }
        final DetailAST mods = variableDef.findFirstToken(TokenTypes.MODIFIERS);
        if (mods.findFirstToken(TokenTypes.LITERAL_STATIC) == null) {
            return;
        }
        if (mods.findFirstToken(TokenTypes.LITERAL_PRIVATE) == null) {
            return;
        }
        final DetailAST type = variableDef.findFirstToken(TokenTypes.TYPE);
        // A primitive, array or qualified type has no IDENT directly under TYPE, so such a field
        // is not counted.
        final DetailAST ident = type.findFirstToken(TokenTypes.IDENT);
        if (ident == null) {
            return;
        }
        if (!ident.getText().equals(identClass)) {
            return;
        }
        staticInstanceOfTheClass++;
    }

    private void visitTokenCtorDef(DetailAST ctorDef) {
        final int nbArg = ctorDef.findFirstToken(TokenTypes.PARAMETERS)
                .getChildCount();
        final DetailAST mods = ctorDef.findFirstToken(TokenTypes.MODIFIERS);
        // A constructor with no access modifier does not get private scope, so only an explicit
        // private counts.
        final Scope scope = ScopeUtils.getScopeFromMods(mods);
        nbCtorTotal++;
        if (nbArg == 0 && scope == Scope.PRIVATE) {
            nbSingletonCtor++;
        }
    }

    private void visitTokenClassDef(DetailAST classDef) {
        nbSingletonCtor = 0;
        nbCtorTotal = 0;
        staticInstanceOfTheClass = 0;
        identClass = classDef.findFirstToken(TokenTypes.IDENT).getText();
    }

    public void leaveToken(final DetailAST ast) {
        if (ast.getType() != TokenTypes.CLASS_DEF) {
            return;
        }
        // A class Foo with one private no-argument constructor and "private static Foo instance"
        // gives 1, 1, 1 and is logged; adding any other constructor raises nbCtorTotal to 2.
        if (nbSingletonCtor == 1 && nbCtorTotal == 1
                && staticInstanceOfTheClass == 1) {
            log(ast.getLineNo(), ast.getColumnNo(), "singleton.");
        }
    }

}
