package lib.runtime.checks;

// Null checks on values the platform hands back, and a null-safe equality.
public class ProbeHelper {
    /**
     * A null throws NullPointerException with the name as its message; checkState throws
     * IllegalStateException instead.
     */
    public static void check(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    public static void checkState(Object value, String name) {
        if (value == null) {
            throw new IllegalStateException(name);
        }
    }

    public static boolean equal(Object first, Object second) {
        // Two nulls count as equal; otherwise first's equals decides.
        return first == null ? second == null : first.equals(second);
    }
}
