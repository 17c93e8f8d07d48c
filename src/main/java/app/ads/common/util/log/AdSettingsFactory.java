package app.ads.common.util.log;

import android.content.Context;
import android.util.DisplayMetrics;

// The screen's size.
public class AdSettingsFactory {
    public static AdSettings of(Context context) {
        // The current configuration's metrics, so width and height swap when the screen rotates.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new AdSettings(metrics.widthPixels, metrics.heightPixels);
    }
}
