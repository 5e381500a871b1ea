/**
 * Sets "==" tests after assignments and inside ifs testing the same thing: facts left in a branch
 * or overwritten, a call and a field never assigned, and ifs without braces.
 */
class AI1Input {
    int x;
    int y;

    void known(boolean c) {
        x = 5;
        if (x == 5) { y = 1; }
        int k = 3;
        if (3 == k) { }
        if (y == 2) { if (y == 2) { } }
    }

    void ended(boolean c) {
        if (c) { x = 7; }
        if (x == 7) { }
        x = 5;
        x = 6;
        if (x == 5) { }
    }

    void fresh() {
        if (k() == 3) { }
        if (x == 6) { }
    }

    void unbraced(boolean c) {
        if (c) y = 3;
        if (y == 3) { }
        if (y == 2) if (y == 2) { }
    }

    int k() { return 0; }
}
