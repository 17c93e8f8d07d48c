package app.ads.common.util.display;

import android.content.Context;

import app.prefs.PopupPrefs;

/**
 * Density conversion as the ad views call it, passed on to PopupPrefs.
 */
public class DensityUtil {
    public static int dpToPx(Context context, float dps) {
        return PopupPrefs.dpToPx(context, dps);
    }
}
