/**
 * An instanceof that follows a null test, and one that stands alone.
 */
class InstanceofIsNeverNullInput {
    boolean m(Object x) {
        return x != null && x instanceof String
            || x instanceof Integer;
    }
}
