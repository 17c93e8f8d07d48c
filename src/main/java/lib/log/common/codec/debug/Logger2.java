package lib.log.common.codec.debug;

import android.util.Log;

// Log helper: hands each line on to android.util.Log.
public class Logger2 {
    public static void log(String tag, String msg) {
        // Always writes at debug level, with the tag passed on unchanged.
        Log.d(tag, msg);
    }
}
