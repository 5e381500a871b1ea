/**
 * Two locals, each used only inside one if block.
 */
class DeclareVariableInItsBlocInput {
    void m(boolean c) {
        int a = 0;
        if (c) { a = 3; System.out.println(a); }
        int b = 0;
        if (c) { System.out.println(b); }
    }
}
