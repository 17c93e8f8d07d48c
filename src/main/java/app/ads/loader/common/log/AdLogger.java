package app.ads.loader.common.log;

import android.util.Log;

// Log helper: hands each line on to android.util.Log.
public class AdLogger {
    /**
     * Error and warn levels only; the tag and text pass unchanged.
     */
    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
