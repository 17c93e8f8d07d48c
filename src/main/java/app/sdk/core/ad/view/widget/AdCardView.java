package app.sdk.core.ad.view.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

// A shown ad card: the frame a positioned ad is shown in, at the place and size Unity asked for (a
// height of WRAP_CONTENT leaves it to the ad), kept on the screen.
public class AdCardView extends FrameLayout {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public AdCardView(Context context, int width, int height, int left, int top) {
        super(context);
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    // lays the card out again for the new screen size
    public void relayout() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        LayoutParams params = new LayoutParams(width, height);
        params.leftMargin = Math.max(0, Math.min(left, metrics.widthPixels - width));
        params.topMargin = Math.max(0, Math.min(top, metrics.heightPixels - Math.max(height, 0)));
        setLayoutParams(params);
    }
}
