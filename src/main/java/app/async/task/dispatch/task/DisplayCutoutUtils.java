/*
 * Computes the part of an activity's window that is clear of a display cutout, and reports whether
 * a cutout exists. On API 28 and above it reads the DisplayCutout from the decor view's root
 * window insets. On API 26–27 it defers to a NotchHelper chosen from the device brand, and below
 * that it treats the screen as having no cutout. The static entry points all go through the shared
 * INSTANCE.
 */
package app.async.task.dispatch.task;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import lib.runtime.probe.ProbeHelper;
import app.task.task.dispatch.dispatch.StringDecoder;
import app.task.task.dispatch.dispatch.TextDecoder;

public final class DisplayCutoutUtils {
    public static final DisplayCutoutUtils INSTANCE = new DisplayCutoutUtils();

    // Visible display frame shrunk by the cutout's safe insets.
    public static final Rect getInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        ProbeHelper.probeActivity(activity, StringDecoder.decode(new byte[]{}, 190));
        DisplayCutoutUtils utils = INSTANCE;
        Rect rect = utils.getVisibleFrame(activity);
        int i = Build.VERSION.SDK_INT;
        Rect rect1;
        // Version P is API 28, the first with a platform DisplayCutout; O is API 26, where only
        // the brand helpers can answer.
        if (i >= Build.VERSION_CODES.P) {
            rect1 = utils.getNotchInsets(activity);
        } else if (i >= Build.VERSION_CODES.O) {
            rect1 = utils.getCompatInsets(activity);
        } else {
            // Zero insets leave the visible frame unchanged below API 26.
            rect1 = new Rect(0, 0, 0, 0);
        }
        // Left and top move inward by adding, right and bottom by subtracting; e.g. frame
        // (0,0,1080,2280) with a top inset of 80 becomes (0,80,1080,2280).
        rect.left += rect1.left;
        rect.top += rect1.top;
        rect.right -= rect1.right;
        rect.bottom -= rect1.bottom;
        return rect;
    }

    public static final boolean hasCutout(Activity activity) throws IllegalAccessException, InvocationTargetException {
        byte[] bs = {};
        ProbeHelper.probeActivity(activity, StringDecoder.decode(bs, 1));
        int i = Build.VERSION.SDK_INT;
        if (i >= Build.VERSION_CODES.P) {
            // A null cutout, from no cutout or from missing root insets, falls through to false.
            if (INSTANCE.getDisplayCutout(activity) != null) {
                return true;
            }
        } else if (i >= Build.VERSION_CODES.O) {
            return INSTANCE.pickHelper().hasNotch(activity);
        }
        return false;
    }

    public final String getBrand() {
        String s = Build.BRAND;
        ProbeHelper.probe(s, StringDecoder.decode(new byte[]{}, 103));
        return s;
    }

    public final Rect getCompatInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        NotchHelper helper = pickHelper();
        // With no notch an empty Rect is returned, so the caller's arithmetic adds nothing.
        return helper.hasNotch(activity) ? helper.getNotchRect(activity) : new Rect();
    }

    // Chooses a brand-specific helper from the upper-cased device brand.
    public final NotchHelper pickHelper() {
        String s = getBrand();
        Locale locale = Locale.ROOT;
        ProbeHelper.probe(locale, StringDecoder.decode(new byte[]{}, 245));
        if (s == null) {
            throw new NullPointerException(TextDecoder.decode(new byte[]{}, 150));
        }
        // Locale.ROOT keeps the upper-casing the same whatever the user's language is.
        String s1 = s.toUpperCase(locale);
        ProbeHelper.probe(s1, TextDecoder.decode(new byte[]{}, 98));
        int hashCode = s1.hashCode();
        // Each branch compares the hash first and then confirms with equals, since different
        // strings can share a hash; any brand with no match falls back to the generic NotchHelper.
        if (hashCode != -1706170181) {
            if (hashCode != 2432928) {
                if (hashCode != 2634924) {
                    if (hashCode == 2141820391 && s1.equals(TextDecoder.decode(new byte[]{}, 73))) {
                        return new HuaweiNotchHelper();
                    }
                } else if (s1.equals(TextDecoder.decode(new byte[]{}, 157))) {
                    return new VivoNotchHelper();
                }
            } else if (s1.equals(TextDecoder.decode(new byte[]{}, 160))) {
                return new OppoNotchHelper();
            }
        } else if (s1.equals(TextDecoder.decode(new byte[]{}, 115))) {
            return new XiaomiNotchHelper();
        }
        return new NotchHelper();
    }

    public final Rect getNotchInsets(Activity activity) {
        DisplayCutout cutout = getDisplayCutout(activity);
        // Safe insets are distances in from each edge, not coordinates, which is why getInsets
        // adds and subtracts them.
        return cutout == null ? new Rect() : new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
    }

    public final Rect getVisibleFrame(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        ProbeHelper.probe(window, StringDecoder.decode(new byte[]{}, 172));
        // Fills rect with the window's visible display frame in screen coordinates.
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    public final DisplayCutout getDisplayCutout(Activity activity) {
        Window window = activity.getWindow();
        ProbeHelper.probe(window, StringDecoder.decode(new byte[]{}, 134));
        View decorView = window.getDecorView();
        ProbeHelper.probe(decorView, TextDecoder.decode(new byte[]{}, 235));
        WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
        // Root insets are null when the decor view is not attached yet, so callers see no cutout.
        if (rootWindowInsets != null) {
            return rootWindowInsets.getDisplayCutout();
        }
        return null;
    }
}
