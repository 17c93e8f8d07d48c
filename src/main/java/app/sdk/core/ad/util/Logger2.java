package app.sdk.core.ad.util;

import android.util.Log;

// Log helper: hands each line on to android.util.Log.
public class Logger2 {
    /**
     * Tag and message go through unchanged, with no filtering here.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
