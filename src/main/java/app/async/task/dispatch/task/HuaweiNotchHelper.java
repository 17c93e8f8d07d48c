package app.async.task.dispatch.task;

import android.app.Activity;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Huawei's notch, from the system's HwNotchSizeUtil.
public class HuaweiNotchHelper extends NotchHelper {
    @Override
    public boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        Method method = method(activity, "hasNotchInScreen");
        // A missing class or method counts as no notch. The method is static, so invoke receives
        // null.
        return method != null && (Boolean) method.invoke(null);
    }

    @Override
    public Rect getNotchRect(Activity activity) {
        try {
            int[] size = (int[]) method(activity, "getNotchSize").invoke(null);
            // The second element of the returned array is the size placed on the rotated edge. Any
            // failure gives an empty Rect.
            return rotatedRect(activity, size[1]);
        } catch (Exception e) {
            return new Rect();
        }
    }

    /**
     * Loaded through the activity's class loader. Any lookup failure yields null.
     */
    private static Method method(Activity activity, String name) {
        try {
            return activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil").getMethod(name);
        } catch (Exception e) {
            return null;
        }
    }
}
