package lib.runtime.probe;

// Null checks on an argument and on values the platform hands back.
public class ProbeHelper {
    /**
     * The same test as probe, but a null throws NullPointerException rather than
     * IllegalStateException.
     */
    public static void probeActivity(Object activity, String name) {
        if (activity == null) {
            throw new NullPointerException(name);
        }
    }

    public static void probe(Object value, String name) {
        if (value == null) {
            throw new IllegalStateException(name);
        }
    }
}
