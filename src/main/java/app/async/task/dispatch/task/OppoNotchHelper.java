package app.async.task.dispatch.task;

import android.app.Activity;
import android.graphics.Rect;

// OPPO's notch: a system feature, 80 px high.
public class OppoNotchHelper extends NotchHelper {
    public static final int NOTCH_HEIGHT = 80;

    @Override
    public boolean hasNotch(Activity activity) {
        // Only the presence of the system feature is checked.
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    @Override
    public Rect getNotchRect(Activity activity) {
        // A fixed 80 pixels whatever the screen density, placed on the edge matching the rotation.
        return rotatedRect(activity, NOTCH_HEIGHT);
    }
}
