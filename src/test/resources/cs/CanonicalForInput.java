/*
 * for loops with a swapped condition, the wrong variable in the iteration, an empty
 * initialisation, and an iterator left unused in the body.
 */
import java.util.Iterator;
import java.util.List;

class CanonicalForInput {
    void m(int n, List list) {
        for (int i = 0; n > i; i++) { }
        for (int i = 0; i < n; n++) { }
        for (;;) { break; }
        for (Iterator it = list.iterator(); it.hasNext();) {
            Object o = list.iterator().next();
        }
        for (Iterator it = list.iterator(); it.hasNext();) {
            Object o = it.next();
        }
    }
}
