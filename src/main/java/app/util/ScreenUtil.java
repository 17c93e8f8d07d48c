package app.util;

import android.content.Context;

import app.prefs.PopupPrefs;

public class ScreenUtil {
    // sizes given in dp, in pixels
    public static class Size {
        /**
         * The dp value is an int, so callers round any fraction before passing it.
         */
        public static int getHeight(Context context, int dp) {
            return PopupPrefs.dpToPx(context, dp);
        }
    }
}
