package app.sdk.core.ad.view.widget;

import android.content.Context;
import android.widget.FrameLayout;

// A shown ad card.
public class AdCardView extends FrameLayout {
    public AdCardView(Context context) {
        super(context);
    }

    // lays the card out again for the new screen size
    public void addStateListener() {
        requestLayout();
    }
}
