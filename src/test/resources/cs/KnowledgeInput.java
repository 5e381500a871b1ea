/**
 * Only "x == 4", right after "x = 4" in the same if, should be reported; the other tests, the
 * annotation's "=" and the anonymous class's method should give nothing.
 */
class KnowledgeInput {
    int x;
    int y;

    @SuppressWarnings(value = "x")
    void facts() {
        x = y;
        y = 3;
        if (x == y) { }
        x = x + 1;
        if (x == x + 1) { }
    }

    void conditions(boolean c) {
        if (x != 2) { if (x == 2) { } }
        if (c) { x = 4; if (x == 4) { } }
        if (4 == x) { }
        if (c) { Object o = new Object() { void n() { } }; }
    }
}
