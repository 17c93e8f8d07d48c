package app.ui.widget.support.util;

import android.content.Context;

import app.prefs.PopupPrefs;

// dp to px.
public class Units {
    /**
     * dps are density-independent pixels; the result is in screen pixels for this context's
     * display.
     */
    public static float dpToPx(Context context, float dps) {
        return PopupPrefs.dpToPx(context, dps);
    }
}
