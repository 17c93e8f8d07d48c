package com.nativebridge;

// Loads the shell's native library, which answers ConfigHelper's native calls.
public class NativeBridge {
    /**
     * System.loadLibrary adds the platform's "lib" prefix and ".so" suffix to this name.
     */
    public static final String LIBRARY = "gameshell";

    public static void initNative() {
        // Must run before any native method it serves is called; until then those calls fail with
        // UnsatisfiedLinkError.
        System.loadLibrary(LIBRARY);
    }
}
