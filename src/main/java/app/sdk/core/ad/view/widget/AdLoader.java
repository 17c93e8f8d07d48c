package app.sdk.core.ad.view.widget;

import android.content.Context;
import android.widget.FrameLayout;

// A shown native ad view.
public class AdLoader extends FrameLayout {
    public AdLoader(Context context) {
        super(context);
    }

    public void onConfigurationChanged() {
        requestLayout();
    }
}
