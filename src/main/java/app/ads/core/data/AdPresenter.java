package app.ads.core.data;

import ad.splash.impl.AdItem;

// The placement of an ad view, as the native card views name it.
public class AdPresenter extends renbezo.sdk.ads.model.AdPlacement {
    /**
     * The item is handed up unchanged; BaseAdView casts its placement to this class.
     */
    public AdPresenter(AdItem item) {
        super(item);
    }
}
