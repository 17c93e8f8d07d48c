package app.core.base.lib.log;

import android.util.Log;

// Log helper: hands each line on to android.util.Log.
public class LogUtil {
    /**
     * d logs at debug level, e at error level.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
