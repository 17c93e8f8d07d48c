package app.async.task.dispatch.task;

import android.app.Activity;
import android.graphics.Rect;

// Xiaomi's notch, read through the system-property helper.
public class XiaomiNotchHelper extends NotchHelper {
    /**
     * Each instance has its own helper, whose reflective lookup runs again on every hasNotch call.
     */
    public final app.async.task.dispatch.display.XiaomiCutoutHelper helper = new app.async.task.dispatch.display.XiaomiCutoutHelper();

    @Override
    public boolean hasNotch(Activity activity) {
        return helper.hasCutout(activity);
    }

    @Override
    public Rect getNotchRect(Activity activity) {
        return helper.getInsets(activity);
    }
}
