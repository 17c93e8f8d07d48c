package ad.core.entry;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Only a namespace for Callback; it keeps no state of its own.
 */
public class AdEntry {
    // told when an ad item's view is on screen
    public interface Callback {
        void onBound(AdViewHolder holder, List<View> clickableViews, FrameLayout.LayoutParams params);
    }
}
