package app.util;

import android.content.Context;

// Text sizes between sp and pixels.
public class TextSizeUtil {
    public static float spToPx(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
