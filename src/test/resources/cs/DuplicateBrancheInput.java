/**
 * An if-else with equal branches, one with different branches, and a switch whose cases 1 and 3
 * match.
 */
class DuplicateBrancheInput {
    void m(boolean c, int i, int x) {
        if (c) { x = 5; } else { x = 5; }
        if (c) { x = 5; } else { x = 6; }
        switch (i) {
            case 1: x = 5; break;
            case 2: x = 6; break;
            case 3: x = 5; break;
        }
    }
}
