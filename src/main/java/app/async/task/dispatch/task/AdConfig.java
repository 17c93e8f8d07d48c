package app.async.task.dispatch.task;

import android.app.Activity;
import android.graphics.Rect;

// Xiaomi's notch, read through the system-property helper.
public class AdConfig extends EmptyStub {
    public final app.async.task.dispatch.display.AdConfig helper = new app.async.task.dispatch.display.AdConfig();

    @Override
    public boolean hasNotch(Activity activity) {
        return helper.loadLimit(activity);
    }

    @Override
    public Rect getNotchRect(Activity activity) {
        return helper.getInsets(activity);
    }
}
