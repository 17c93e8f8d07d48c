/*
 * Declares JNI-bound native methods and one static LogListener slot that forwardLog hands log
 * entries to. Call setListener first: until a listener is set, forwardLog writes an Android error
 * log line and does not pass the message on.
 */
package com.mirolia;

import android.util.Log;

import decoding.text.strings.codec.support.StringDecoder;
import decoding.text.strings.codec.support.TextDecoder;

/**
 * JNI entry points and the log listener they report to.
 */
public class LogBridge {

    public static native void HKdZgpIFwkgEwfEuEFiq();
    public static native void CzrPf();
    public static native void vphbnE();
    public static native void KyRiUbysvrlQuWhL();
    public static native void nIIDRZbOE();

    public static native void myxWsQ(int event);
    public static native void gUwexRIOpoz(int event, float value);
    public static native void cSEmAwUjfysnLuNvKZrS(String url, String path, String mode, String ext);
    public static native void qofIMf(int event, int size);
    public static native void CQqkhd(int interstitialEvent, int rewardEvent);
    public static native void pzhwmhFSeVlH(int event);

    public interface LogListener {
        void onLog(int type, String message, String orgMessage);
    }

    private static LogListener listener;

    public static void forwardLog(int type, String message, String orgMessage) {
        // Reads the static field once, so the null check and the call see the same listener even
        // if setListener replaces it in between.
        LogListener l = listener;
        if (l != null) {
            l.onLog(type, message, orgMessage);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, 203), TextDecoder.decode(new byte[]{}, 45));
        }
    }

    /**
     * Replaces any earlier listener; passing null makes forwardLog fall back to Log.e.
     */
    public static void setListener(LogListener l) {
        listener = l;
    }
}
