/*
 * Runs the same compare, record and animate step as a GroupLayout, where the container ViewGroup
 * is passed in directly rather than taken from a CloseListener.
 */
package ad.interstitial.cache;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui.overlay.ChildItem;
import ad.ui.overlay.widget.OverlayLayout;

import java.util.List;

public class GroupAnimationRunnable implements OverlayLayout.GroupLayout {
    public final FeedAdLoadCallback callback;
    public final ChildItem child;
    
    public GroupAnimationRunnable(FeedAdLoadCallback c, ChildItem child) {
        this.callback = c;
        this.child = child;
    }
    
    @Override
    public void layoutChild(ViewGroup container, List<View> exclusions, FrameLayout.LayoutParams params) {
        // Only switch when the callback's child is not already the current one
        int current = ChildManager.getCurrentIndex(callback.manager);
        if (current != callback.child.getIndex()) {
            // Recording the index first means a repeated layout pass for the same child takes the
            // skip branch, as long as the manager returns the index stored here.
            ChildManager.setCurrentIndex(callback.manager, callback.child.getIndex());
            ChildManager.animateChildMove(callback.manager, callback.index, callback.child, child, container, exclusions, params);
        }
    }
}
