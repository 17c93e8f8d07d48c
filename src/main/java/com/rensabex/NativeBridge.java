/*
 * Groups JNI-bound native methods with one static Listener slot that notifyEvent and notifyLoaded
 * forward to. The class cannot be instantiated and every member is static, so one listener serves
 * the whole process. Callers should register with setListener before native work begins, because
 * notifications that arrive while the slot is null are dropped without any error. The MODE
 * constants are plain int values from zero through eight.
 */
package com.rensabex;

/**
 * JNI entry points and the listener they report to.
 */
public final class NativeBridge {

    // ---- Constants ----------------------------------------------------
    public static final int MODE_ZERO = 0;
    /**
     * These are static final primitives set from literals, so they are compile-time constants
     * copied into callers' class files. Changing a value means recompiling those callers.
     */
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;
    public static final int MODE_FIVE = 5;
    public static final int MODE_SIX = 6;
    public static final int MODE_SEVEN = 7;
    public static final int MODE_EIGHT = 8;

    // ---- Helper interface ---------------------------------------------
    public interface Listener {
        void onEvent(int type);
        void onLoaded();
    }

    /**
     * Both notify methods share this plain static field, which has no synchronization. That is why
     * each notify method copies it into a local before checking for null.
     */
    private static Listener listener;

    /**
     * The private constructor keeps the class static-only.
     */
    private NativeBridge() {}

    /**
     * Each native declaration needs a matching symbol in a native library that is loaded
     * beforehand. Calling one before then throws UnsatisfiedLinkError.
     */
    public static native void ADigA(int value, String text);
    public static native int AWfhHVBqUmVNqBdo();
    public static native boolean BrtVPJ(String text, int value);
    public static native String DSUz(String text, int first, int second, int third, int fourth, int fifth);
    public static native void FAqUJmCiNge();
    public static native int FypMc();
    public static native void GNBJljYm(String text);
    public static native int GXMiUKns(String text, int first, int second);
    public static native void KeUv();
    public static native void LzVZQzHbe(String text, int first, int second, int third, int fourth);
    public static native void MXbOPh();
    public static native void NRKLOcmqzTOXGWgwALl(int first, int second, int third);
    public static native void QBGBxHNkGPSCCjRF(String text);
    public static native void QDRgOR(boolean enabled);
    public static native boolean QvbNKdEjCmA(String text);
    public static native void RtlvVzqoKUhF(int value);
    public static native void SkhLqOyXUXIff(String text, int first, int second);
    public static native String TWBXGHhtMwob(String text);
    public static native int UcCRDZkqMhinJWoTGnf();
    public static native String UfYwRPcIVYdKZIQENdz(String text);
    public static native void UnyFzY(int first, int second);
    public static native void VQCmDGQYluSrvRApez(int value);
    public static native boolean WFbGRQqWyqytAMQ(String text);
    public static native void XdFOoZ(int first, int second, int third);
    public static native void YWxRbBoPiyykqR(int first, int second);
    public static native int YipXmeDXyGEOw(String text);
    public static native void YqMEJGCfiBIY(int first, int second);
    public static native String YuqOztIbyRmOOtjAA(String text);
    public static native boolean ZkBqis(String text);
    public static native boolean bTUp(String text);
    public static native int bUDthErwolpfkr(String text);
    public static native boolean cFNAIV();
    public static native boolean cRbq(String text);
    public static native void dzwiNtZ();
    public static native String ffDHkt(String first, String second);
    public static native void hQXb(String text);
    public static native void jXlRcqX(String text);
    public static native void lcNvIHNhMiImE(String text);
    public static native void lnnHFiYxtGPBWdJkhYKB(String text);
    public static native boolean mxAGKEcWZtWBMBtQvlR(String text);
    public static native void pTAW(String text);
    public static native void qMsqLOj(int first, int second);
    public static native void sbiK();
    public static native boolean uQgTE(String text);
    public static native int udULVFsbfZHi();
    public static native void wUfIvp(int value);
    public static native void xeXHUyu(String text);
    public static native String yoebXSRA(String text);
    public static native boolean yyEPFc();
    public static native void zzhszlbhOSNcvvqWdTiN(String text);

    /** Relays an event to the registered {@link Listener}, if any. */
    public static void notifyEvent(int type) {
        // The local copy guards against the field becoming null between the check and the call.
        // With no listener set, the event is dropped.
        Listener l = listener;
        if (l != null) {
            l.onEvent(type);
        }
    }

    /** Tells the registered {@link Listener}, if any, that loading finished. */
    public static void notifyLoaded() {
        // Uses the same copy-then-check pattern as notifyEvent; with no listener set, the load
        // notice is dropped.
        Listener l = listener;
        if (l != null) {
            l.onLoaded();
        }
    }

    /**
     * Overwrites the previous listener; passing null turns both notify methods into no-ops.
     */
    public static void setListener(Listener l) {
        listener = l;
    }
}
