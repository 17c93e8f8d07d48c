package core.runtime.support.common.log;

import android.util.Log;

// Log helper: hands each line on to android.util.Log.
public class Logger2 {
    /**
     * Always writes at debug level; nothing here turns it off.
     */
    public static void write(String tag, String msg) {
        Log.d(tag, msg);
    }
}
