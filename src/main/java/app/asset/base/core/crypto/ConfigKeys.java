package app.asset.base.core.crypto;

// The prefix under which the app's configuration keys may also stand.
public class ConfigKeys {
    /**
     * Prepended by ConfigValues.withPrefix to build the second key tried.
     */
    public static String prefix = "app.";
}
