package app.ui.ads;

import ad.splash.impl.AdItem;

// The placement an overlay ad item stands for: it reports the item shown when it was ready, else failed.
public class AdSlot3 {
    public final AdItem item;

    public AdSlot3(AdItem item) {
        this.item = item;
    }

    public int getId() {
        return item.getSlotId();
    }

    public boolean isReady() {
        return item.getState() == AdItem.READY || item.getState() == AdItem.SHOWING;
    }

    public void apply(String event, String detail) {
        if (isReady()) {
            item.onShown();
        } else {
            item.onFailed(event, detail, "", " not ready");
        }
    }

    public void release() {
        item.release();
    }

    public void prepare() {
        item.markLoaded();
    }

    public void dispose() {
        item.onRelease();
    }
}
