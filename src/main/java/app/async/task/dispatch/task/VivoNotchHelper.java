package app.async.task.dispatch.task;

import android.app.Activity;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

// vivo's notch, from the system's FtFeature; 27 dp high.
public class VivoNotchHelper extends NotchHelper {
    public static final int NOTCH_FEATURE = 0x20;
    public static final float NOTCH_HEIGHT_DP = 27f;

    @Override
    public boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        try {
            Class<?> feature = activity.getClassLoader().loadClass("android.util.FtFeature");
            return (Boolean) feature.getMethod("isFeatureSupport", int.class).invoke(null, NOTCH_FEATURE);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return false;
        }
    }

    @Override
    public Rect getNotchRect(Activity activity) {
        // Converts dp to pixels and truncates. For example, at density 2.75, 27 dp gives 74 px.
        return rotatedRect(activity, (int) (NOTCH_HEIGHT_DP * activity.getResources().getDisplayMetrics().density));
    }
}
