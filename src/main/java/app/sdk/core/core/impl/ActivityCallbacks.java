package app.sdk.core.core.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

// Hands the host activity's lifecycle on to the SDK modules that follow it.
public class ActivityCallbacks {
    public static final String TAG = "ActivityCallbacks";

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate " + activity);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
