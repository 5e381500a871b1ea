/**
 * Self-assignments in several forms, next to other assignments and an annotation's "value =" pair.
 */
class AvoidSelfAssignementInput {
    int x;

    @SuppressWarnings(value = "unchecked")
    void m(int v) {
        x = x;
        this.x = x;
        int y = y = v;
        x = v;
        a[0] = b[0];
    }
}
