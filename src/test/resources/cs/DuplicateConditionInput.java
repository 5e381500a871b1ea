/**
 * Conditions that repeat an operand, and one that does not.
 */
class DuplicateConditionInput {
    void m(boolean a, boolean b, int y) {
        if (y == y) { }
        if (a || b || a) { }
        if (a || b) { }
    }
}
