package app.util;

import android.content.Context;

// Text sizes between sp and pixels.
public class TextSizeUtil {
    public static float pxToSp(Context context, float px) {
        // Example: 42 px at scaledDensity 3.0 gives 14 sp; the user's font scale changes the
        // divisor.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
