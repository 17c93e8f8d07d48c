package ad.splash.core.slot;

import ad.interstitial.cache.SdkHost;
import ad.splash.impl.AdItem;
import ad.splash.impl.ViewBinder;

// A splash ad: loaded on the game screen, then shown once loaded.
public class AdSlot3 extends AdItem {
    public static AdSlot3 instance;

    public AdSlot3(String placeId, String type, String adId, int slotId) {
        super(placeId, type, adId, slotId);
    }

    public static synchronized AdSlot3 getInstance() {
        if (instance == null) {
            // Shared instance with empty ids and slot 0; AdManager2 never hands out slot 0.
            instance = new AdSlot3("", "", "", 0);
        }
        return instance;
    }

    public void clear() {
        // Only resets the state to LOADING; nothing is unloaded.
        state = LOADING;
    }

    public void dispose() {
        release();
    }

    public void bindView(AdSlot3 slot, ViewBinder binder) {
        // Loads the slot passed in, not this object.
        SdkHost.getInstance().load(slot);
    }

    public void showLoadedAd(AdSlot3 slot) {
        // A slot that is not READY stays unshown, and no failure is reported.
        if (slot.getState() == READY) {
            SdkHost.getInstance().open(slot);
        }
    }

    public boolean isReady(AdSlot3 slot) {
        return slot.getState() == READY;
    }
}
