package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

// Log helper: hands each line on to android.util.Log.
public class Logger {
    /**
     * Public and not final, so any code may change the default tag.
     */
    public static String DEF_TAG = "Logger";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
