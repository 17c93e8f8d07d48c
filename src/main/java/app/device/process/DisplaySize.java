package app.device.process;

import android.app.Activity;
import android.util.DisplayMetrics;

// The screen's size in pixels.
public class DisplaySize {
    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    /**
     * Each call fills a new metrics object from the default display of the activity's window
     * manager.
     */
    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
