package com.xiaomi.ad.common.util;

import android.util.Log;

// Log helper: hands each line on to android.util.Log.
public class MLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Passing the throwable logs its stack trace under the message.
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
