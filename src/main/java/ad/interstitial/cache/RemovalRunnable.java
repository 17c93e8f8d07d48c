/*
 * Overlay task that, when run, asks the callback's manager to remove the callback's child.
 */
package ad.interstitial.cache;

import ad.ui.overlay.tasks.OverlayTasks;

public class RemovalRunnable implements OverlayTasks.Task {
    public final FeedAdLoadCallback callback;
    
    public RemovalRunnable(FeedAdLoadCallback c) {
        this.callback = c;
    }
    
    @Override
    public void run() {
        callback.manager.removeChild(callback.child);
    }
}
