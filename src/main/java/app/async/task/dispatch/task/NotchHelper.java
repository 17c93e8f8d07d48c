package app.async.task.dispatch.task;

import android.app.Activity;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

// The default notch helper, which is the display helper under the names DisplayCutoutUtils uses.
public class NotchHelper extends app.async.task.dispatch.display.CutoutHelper {
    /**
     * Unless a subclass overrides hasCutout, this is always false.
     */
    public boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return hasCutout(activity);
    }

    public Rect getNotchRect(Activity activity) {
        return getInsets(activity);
    }
}
