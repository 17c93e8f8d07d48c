package app.core.view.model.ui;

import android.app.Activity;

import app.prefs.PopupPrefs;

public class DisplayUtils {
    // a width in dp, in pixels
    public static int getWidth(Activity activity, int dp) {
        // The result is in pixels for this activity's display.
        return PopupPrefs.dpToPx(activity, dp);
    }
}
