package shield.display.runtime.text.units;

import android.content.Context;

import app.prefs.PopupPrefs;

// dp to px.
public class DisplayUtil {
    public static int toPx(Context context, float dps) {
        // Gives the same pixels as the other DisplayUtil.dp for the same dps.
        return PopupPrefs.dpToPx(context, dps);
    }
}
