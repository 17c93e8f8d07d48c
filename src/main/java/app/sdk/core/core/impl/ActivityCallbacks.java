package app.sdk.core.core.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.milevio.hub.AnalyticsHub;

import app.counter.AnalyticsAgent;

// Hands the host activity's lifecycle on to the SDK modules that follow it.
public class ActivityCallbacks {
    public static final String TAG = "ActivityCallbacks";

    public static void onCreate(Activity activity) {
        // Only AnalyticsHub follows creation.
        AnalyticsHub.getInstance().activityOnCreate(activity);
    }

    public static void onResume(Activity activity) {
        // AnalyticsHub is told before AnalyticsAgent, both here and in onPause.
        AnalyticsHub.getInstance().activityOnResume(activity);
        AnalyticsAgent.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        AnalyticsHub.getInstance().activityOnPause(activity);
        AnalyticsAgent.getInstance().onPause(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        // A new intent is only logged, not passed to any module.
        Log.d(TAG, "onNewIntent " + intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The result is passed on unchanged, to AnalyticsHub only.
        AnalyticsHub.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}
