package app.sdk.core.ad.view;

import app.sdk.core.ad.view.widget.AdCardView;
import app.sdk.core.ad.view.widget.AdLoader;

// The ad views on screen now, which the host lays out again when the configuration changes.
public class AdViewRegistry {
    /**
     * Static and unsynchronized. Only one card and one loader are held, and a new one replaces the
     * last.
     */
    public static AdCardView currentCardView;
    public static AdLoader currentLoader;
}
