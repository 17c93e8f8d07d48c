package app.ui.ads;

import ad.splash.impl.AdItem;
import app.ads.core.data.AdPresenter;

// The placement an overlay ad item stands for: it reports the item shown when it was ready, else failed.
public class OverlayPlacement extends AdPresenter {
    /**
     * The item goes straight to AdPresenter; this class keeps nothing of its own.
     */
    public OverlayPlacement(AdItem item) {
        super(item);
    }
}
