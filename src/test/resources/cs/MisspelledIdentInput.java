/**
 * A lowercase hashcode, a correct hashCode and an equal method.
 */
class MisspelledIdentInput {
    public int hashcode() { return 0; }
    public int hashCode() { return 0; }
    public boolean equal(Object o) { return false; }
}
