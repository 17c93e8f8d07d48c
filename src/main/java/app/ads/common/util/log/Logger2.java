package app.ads.common.util.log;

import android.util.Log;

// Log helper: hands each line on to android.util.Log.
public class Logger2 {
    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Passing the exception makes Log.e print its stack trace with the message.
     */
    public static void logError(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }
}
