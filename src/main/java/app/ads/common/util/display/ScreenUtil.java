package app.ads.common.util.display;

import android.app.Activity;
import android.content.res.Configuration;

public class ScreenUtil {
    /**
     * Any orientation but landscape, undefined included, gives false.
     */
    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
