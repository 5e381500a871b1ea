/**
 * Two if-else statements, one of them negated, and an inequality whose else is another if.
 */
class AvoidNegativeLogicInput {
    void m(boolean b) {
        int u;
        if (!b) { u = 1; } else { u = 2; }
        if (b) { u = 1; } else { u = 2; }
        if (u != 1) { u = 3; } else if (b) { u = 4; }
    }
}
