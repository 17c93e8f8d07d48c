package app.sdk.core.util.log;

import android.app.Activity;
import android.util.Log;

// Logs that a page of the shell has been shown.
public class AdSlot3 {
    public static final String TAG = "Page";

    public static void load(Activity activity) {
        Log.i(TAG, "shown: " + activity.getClass().getName());
    }
}
