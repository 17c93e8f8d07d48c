package app.ui.ads;

import ad.splash.impl.AdItem;
import app.ads.core.data.AdPresenter;

// The placement an overlay ad item stands for: it reports the item shown when it was ready, else failed.
public class AdSlot3 extends AdPresenter {
    public AdSlot3(AdItem item) {
        super(item);
    }
}
