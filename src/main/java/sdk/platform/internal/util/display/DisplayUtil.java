package sdk.platform.internal.util.display;

import android.content.Context;

import app.prefs.PopupPrefs;

public class DisplayUtil {
    public static int dp(Context context, float dps) {
        // Gives the same result as PopupPrefs.dpToPx for the same arguments.
        return PopupPrefs.dpToPx(context, dps);
    }
}
