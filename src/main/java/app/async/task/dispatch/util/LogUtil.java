package app.async.task.dispatch.util;

import android.util.Log;

// Log helper: hands each line on to android.util.Log.
public class LogUtil {
    public static void log(String tag, String msg) {
        // Logs at debug level, with the tag and message unchanged.
        Log.d(tag, msg);
    }
}
