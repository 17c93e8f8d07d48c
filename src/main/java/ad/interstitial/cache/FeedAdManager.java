package ad.interstitial.cache;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.core.app.App;
import ad.core.feed.view.FeedAdViewHolder;
import ad.splash.impl.AdItem;
import app.core.view.model.ui.ViewHelper;
import app.ui.overlay.ChildItem;

// Loads feed ads and keeps them by ad unit; of the items shown in one container, one is current.
public class FeedAdManager {
    public final Map<String, FeedAdViewHolder> cache = new HashMap<>();
    /**
     * -1 means no item is current yet.
     */
    public int currentIndex = -1;

    public static Map<String, FeedAdViewHolder> getFeedAdCache(FeedAdManager manager) {
        return manager.cache;
    }

    public static int getCurrentIndex(FeedAdManager manager) {
        return manager.currentIndex;
    }

    public static void setCurrentIndex(FeedAdManager manager, int index) {
        manager.currentIndex = index;
    }

    // the container shows the child's view in place of the one before it
    public static void animateChildMove(FeedAdManager manager, int fromIndex, ChildItem from, ChildItem to,
            ViewGroup container, List<View> exclusions, FrameLayout.LayoutParams params) {
        View view = to.getContainer();
        // Nothing to do without a view, or when it already sits in this container, so a repeat
        // call does not restart the fade.
        if (view == null || view.getParent() == container) {
            return;
        }
        // Walks from the end so removals do not shift the indexes still to visit. Views in
        // exclusions stay.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (!exclusions.contains(container.getChildAt(i))) {
                container.removeViewAt(i);
            }
        }
        // Detached from any former parent first, because addView throws if the view still has one.
        ViewHelper.removeView(view);
        container.addView(view, params);
        view.setAlpha(0f);
        // Fades in from fully transparent over 300 ms.
        view.animate().alpha(1f).setDuration(300).start();
    }

    public void load(AdItem item) {
        Activity activity = App.get().getActivity();
        MMAdFeed feed = new MMAdFeed(activity, item.getAdKey());
        MMAdConfig config = new MMAdConfig();
        // One ad per load request.
        config.adCount = 1;
        feed.load(config, new FeedAdLoadCallback(this, item, activity));
    }

    public void removeChild(ChildItem child) {
        // values().remove drops only the first entry holding this child. Any other key mapped to
        // it would stay.
        cache.values().remove(child);
        ViewHelper.removeView(child.getContainer());
        child.destroy();
    }
}
