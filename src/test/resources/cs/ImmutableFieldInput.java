/**
 * Fields that are never used, only read, assigned in a method, and never used.
 */
class ImmutableFieldInput {
    private int unused;
    private int never = 1;
    private int changed;
    private int log;

    void m() {
        changed = never;
    }
}
