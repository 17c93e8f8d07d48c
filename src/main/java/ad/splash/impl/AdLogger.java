package ad.splash.impl;

import android.util.Log;

// Log helper: hands each line on to android.util.Log.
public class AdLogger {
    /**
     * Both methods write at debug level and differ only in name.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void write(String tag, String msg) {
        Log.d(tag, msg);
    }
}
