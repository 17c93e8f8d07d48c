package ad.ui.overlay.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import app.ui.overlay.CloseListener;
import app.ui.overlay.OverlayItem;

// How an overlay lays its items out: the overlay item's own layout hooks, under the names the feed uses.
public class OverlayLayout {
    public interface ChildLayout extends OverlayItem.AdRuntime {
        void layoutChild(CloseListener closeListener, List<View> exclusions, FrameLayout.LayoutParams params);

        /**
         * Forwards the overlay item's hook to layoutChild, so an implementer writes only the
         * method under the feed's name.
         */
        @Override
        default void onLayoutChild(CloseListener closeListener, List<View> exclusions, FrameLayout.LayoutParams params) {
            layoutChild(closeListener, exclusions, params);
        }
    }

    public interface GroupLayout extends OverlayItem.AdEvent {
        void layoutChild(ViewGroup container, List<View> exclusions, FrameLayout.LayoutParams params);

        /**
         * This layoutChild takes a ViewGroup, so a class that implements both interfaces gets two
         * overloads, not a clash.
         */
        @Override
        default void onLayoutGroup(ViewGroup container, List<View> exclusions, FrameLayout.LayoutParams params) {
            layoutChild(container, exclusions, params);
        }
    }
}
