package app.sdk.core.ad.display.metrics;

import android.content.Context;

public class DensityUtil {
    public static int dpToPx(Context context, float dps) {
        return (int) (dps * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
