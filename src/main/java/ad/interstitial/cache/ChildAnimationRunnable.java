/*
 * Adapts an OverlayLayout.ChildLayout so that laying out a child moves the stored
 * FeedAdLoadCallback's child into place: it compares the manager's current index with that child's
 * index and, when they differ, records the new index and passes the callback's manager, index and
 * child, the held ChildItem and the CloseListener's container to ChildManager.animateChildMove.
 */
package ad.interstitial.cache;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui.overlay.ChildItem;
import app.ui.overlay.CloseListener;
import ad.ui.overlay.widget.OverlayLayout;

import java.util.List;

public class ChildAnimationRunnable implements OverlayLayout.ChildLayout {
    public final FeedAdLoadCallback callback;
    public final ChildItem child;
    
    public ChildAnimationRunnable(FeedAdLoadCallback c, ChildItem child) {
        this.callback = c;
        this.child = child;
    }
    
    @Override
    public void layoutChild(CloseListener closeListener, List<View> exclusions, FrameLayout.LayoutParams params) {
        // Only switch when the callback's child is not already the current one
        int current = ChildManager.getCurrentIndex(callback.manager);
        if (current != callback.child.getIndex()) {
            // The index is recorded before animating, so a later call for the same child skips the
            // animation if the manager reports back this index; the container is cast to
            // ViewGroup, which throws ClassCastException for any other View.
            ChildManager.setCurrentIndex(callback.manager, callback.child.getIndex());
            ChildManager.animateChildMove(callback.manager, callback.index, callback.child, child, (ViewGroup) closeListener.getContainer(), exclusions, params);
        }
    }
}
