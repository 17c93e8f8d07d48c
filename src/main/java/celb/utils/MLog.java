package celb.utils;

import android.util.Log;

// Log helper: hands each line on to android.util.Log.
public class MLog {
    /**
     * Always at info level.
     */
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
