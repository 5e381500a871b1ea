/**
 * One catch block ignores its exception; the other uses it.
 */
class HiddenCatchBlocInput {
    void m() {
        try { m(); } catch (RuntimeException e) { }
        try { m(); } catch (IllegalStateException e) { e.printStackTrace(); }
    }
}
