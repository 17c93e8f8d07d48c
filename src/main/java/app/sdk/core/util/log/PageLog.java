package app.sdk.core.util.log;

import android.app.Activity;
import android.util.Log;

// Logs that a page of the shell has been shown.
public class PageLog {
    public static final String TAG = "Page";

    public static void logShown(Activity activity) {
        // Logs the full class name at info level.
        Log.i(TAG, "shown: " + activity.getClass().getName());
    }
}
