/*
 * Declares native entry points, several of which take a type code named by the TYPE_ constants,
 * and routes events back to Java through dispatchEvent. dispatchEvent forwards each event to the
 * one static listener, so setListener must be called before events are expected or they are only
 * logged as errors.
 */
package com.lanrivia;

import android.util.Log;

import app.sdk.sdk.util.util.StringDecoder;

public class NativeBridge {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_INTERSTITIAL = 2;
    public static final int TYPE_REWARD = 3;
    public static final int TYPE_NATIVE = 4;


    public static native void BJVVsUihUOhlJErJXe();

    public static native void ZbIPsbtC(int type);

    public static native void WxTjByVeqpYuWgRTUxOu(int type, int configType);

    public static native void hbXEKAwGfhCG(int type, String code, String cpm, float val, int count);

    public static native void iEUXDnKhGIZeZC(String property, String value);

    public static void dispatchEvent(String code, int type, int configType) {
        if (listener != null) {
            listener.onEvent(code, type, configType);
        } else {
            Log.e(StringDecoder.decode(new byte[] {}, 22), StringDecoder.decode(new byte[] {}, 56));
        }
    }

    /**
     * The field is static, so one listener serves the whole process. A later setListener call
     * replaces the earlier one, and passing null makes dispatchEvent log instead.
     */
    private static EventListener listener;

    public static void setListener(EventListener listener) {
        NativeBridge.listener = listener;
    }

    public interface EventListener {
        void onEvent(String code, int type, int configType);
    }

}
