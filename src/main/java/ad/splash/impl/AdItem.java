package ad.splash.impl;

import org.greenrobot.eventbus.EventBus;

import ad.core.feed.view.FeedAdViewHolder;
import ad.interstitial.cache.SdkHost;
import ad.ui.overlay.widget.OverlayLayout;
import app.sdk.bridge.ItemRecord;
import app.sdk.bridge.Message2;
import app.ui.overlay.ChildItem;

// One ad asked for at a placement. What happens to it reaches Unity: a click as an ItemRecord of rank 0,
// its start as Message2 20, its end as an ItemRecord of rank 3 (status 0 when it ran its course).
public class AdItem {
    /**
     * Order matters: clearTimeOut treats any state below SHOWING as not yet shown.
     */
    public static final int LOADING = 1;
    public static final int READY = 2;
    public static final int SHOWING = 3;
    public static final int DONE = 4;

    public final String placeId;
    // "video", "interstitial", "banner", "msg", "feed", "native", "splash"
    public final String type;
    public final String adId;
    public final int slotId;
    public int state = LOADING;
    // where a message ad goes: a layout name of AdCacheManager
    public String position = "";
    // where a positioned ad goes: width, height, left, top in pixels
    public int[] rect;
    public Listener closeListener;
    public OverlayLayout.GroupLayout groupLayout;
    public ChildItem child;

    public AdItem(String placeId, String type, String adId, int slotId) {
        this.placeId = placeId;
        this.type = type;
        this.adId = adId;
        this.slotId = slotId;
    }

    public int getSlotId() {
        return slotId;
    }

    /**
     * Every id getter here returns adId; only getSlot returns placeId.
     */
    public String getPlacementId() {
        return adId;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdUnitId() {
        return adId;
    }

    public String getKey() {
        return adId;
    }

    public String getAdKey() {
        return adId;
    }

    public int getId() {
        return slotId;
    }

    public String getLayoutName() {
        return position;
    }

    public String getPosition() {
        return position;
    }

    public void setCloseListener(Listener listener) {
        closeListener = listener;
    }

    public void setGroupAnimationRunnable(OverlayLayout.GroupLayout layout) {
        groupLayout = layout;
    }

    public String getSlot() {
        return placeId;
    }

    public int getState() {
        return state;
    }

    public void onLoaded() {
        state = READY;
    }

    // a loaded video is shown now; any other ad is on screen
    public void onShow() {
        // Only a READY video goes to SdkHost.open. A video that has not loaded is just marked
        // shown.
        if ("video".equals(type) && state == READY) {
            SdkHost.getInstance().open(this);
        } else {
            onShown();
        }
    }

    public void markLoaded() {
        onLoaded();
    }

    public void onResponseReceived() {
        onLoaded();
    }

    // a feed ad's content arrived: the item is on its way to the screen; a native ad's view is made now
    public void onAdLoaded(FeedAdViewHolder holder) {
        child = holder;
        // Native content goes through open to showNative to build its view. Feed content counts as
        // shown now.
        if ("native".equals(type)) {
            onLoaded();
            SdkHost.getInstance().open(this);
        } else {
            onShown();
        }
    }

    // a message ad's item is on the screen
    public void attach(ChildItem child) {
        this.child = child;
        onShown();
    }

    public void onShowReady() {
        SdkHost.getInstance().open(this);
    }

    public void onShown() {
        // Runs once: a second call, or one after the item has finished, posts nothing.
        if (state != SHOWING && state != DONE) {
            state = SHOWING;
            EventBus.getDefault().post(new Message2(20, true, placeId));
            message("shown");
            EventReporter.getInstance().recordSend(adId);
        }
    }

    // a message ad's state reaches Unity too (Message2 21), a splash's as Message2 25
    private void message(String what) {
        if ("msg".equals(type)) {
            EventBus.getDefault().post(new Message2(21, placeId + ":" + what));
        } else if ("splash".equals(type)) {
            EventBus.getDefault().post(new Message2(25, placeId, what));
        }
    }

    public void onClick() {
        // A click is posted in any state, and as often as it comes.
        post(0, 0, "click");
    }

    public void onClicked() {
        onClick();
    }

    public void recordClick() {
        onClick();
    }

    public void onClosed() {
        finish(0, "done");
    }

    public void onAdClosed() {
        finish(0, "closed");
    }

    public void onDismiss() {
        finish(0, "dismissed");
    }

    public void markDismissed() {
        onDismiss();
    }

    // the ad is taken off the screen
    public void close() {
        // The listener runs before the close is reported.
        if (closeListener != null) {
            closeListener.onClose();
        }
        onAdClosed();
    }

    // what waited for the same slot is cleared: this ad holds it
    public void onClear() {
        // Sets SHOWING without the shown reports, so a later onShown posts nothing.
        state = SHOWING;
    }

    public void onRelease() {
        AdManager2.getInstance().forget(this);
    }

    public void release() {
        AdManager2.getInstance().forget(this);
    }

    public void logError(String where, String what, String code, String message) {
        fail(where, what, code, message);
    }

    public void logLoadError(String where, String what, String code, String message) {
        fail(where, what, code, message);
    }

    public void report(String where, String what, String code, String message) {
        fail(where, what, code, message);
    }

    public void reportError(String where, String what, String code, String message) {
        fail(where, what, code, message);
    }

    public void onFailed(String where, String what, String code, String message) {
        fail(where, what, code, message);
    }

    public void onFail(String where, String what, String code, String message) {
        fail(where, what, code, message);
    }

    public void onError(String where, String what, String code, String message) {
        fail(where, what, code, message);
    }

    public void reportNoAd(String where, String what) {
        fail(where, what, "", " no ad");
    }

    private void fail(String where, String what, String code, String message) {
        // Called even when the item has already finished.
        EventReporter.getInstance().track(adId);
        // The failed start (Message2 20, false) goes out only if the true one did not, so the
        // receiver never gets both.
        if (state != SHOWING && state != DONE) {
            EventBus.getDefault().post(new Message2(20, false, placeId));
        }
        // The parts are joined without separators: "openAd " + "p1" + "" + " not configured" gives
        // "openAd p1 not configured".
        finish(1, where + what + code + message);
    }

    private void finish(int status, String description) {
        // Runs once; later closes and failures post nothing.
        if (state != DONE) {
            state = DONE;
            // Status 0 maps to "closed", anything else to "failed".
            message(status == 0 ? "closed" : "failed");
            post(3, status, description);
            // Removes the item only if it is still the one held for its placement.
            AdManager2.getInstance().forget(this);
        }
    }

    public interface Listener {
        void onClose();
    }

    private void post(int rank, int status, String description) {
        EventBus.getDefault().post(new ItemRecord(placeId, type, status, rank, slotId, adId, "", type,
                description, 0));
    }
}
