/**
 * A null test right after a new object, and one after another assignment.
 */
class NewIsNeverNullInput {
    @SuppressWarnings(value = "x")
    void m() {
        Object o = new Object();
        if (o == null) { }
        o = toString();
        if (o == null) { }
    }
}
