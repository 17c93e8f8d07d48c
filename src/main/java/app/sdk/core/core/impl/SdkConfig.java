package app.sdk.core.core.impl;

// The mode the SDK runs in, set by the host activity when it is created.
public class SdkConfig {
    /**
     * 0 until set. Static and unsynchronized, so the last setMode wins.
     */
    public static int mode;

    public static void setMode(int value) {
        mode = value;
    }
}
