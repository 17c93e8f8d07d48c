// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk, not served), not the SDK's own class: the SDK's log.
package com.miui.zeus.mimo.sdk;

import android.util.Log;

public class d4 {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void b(String tag, String message) {
        Log.e(tag, message);
    }

    public static void b(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void d(String tag, String message) {
        Log.i(tag, message);
    }
}
