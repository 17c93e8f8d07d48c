package renbezo.sdk.base.support.log;

import android.util.Log;

// Log helper: hands each line on to android.util.Log.
public class Logger2 {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Logged at ERROR level.
     */
    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Logs the Throwable's stack trace along with the message.
     */
    public static void logError(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
