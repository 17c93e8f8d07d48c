package app.util;

import android.util.Log;

// Log helper: hands each line on to android.util.Log.
public class Logger2 {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * error with two arguments and logError log the same way; info and logInfo match too.
     */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
