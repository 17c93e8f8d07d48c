package app.ads.sdk.view.banner;

import android.content.Context;

import ad.splash.impl.ViewBinder;
import app.ads.sdk.view.AdHost;
import app.ads.sdk.view.AdItem;
import app.ads.sdk.view.ViewHelpers;
import app.sdk.core.ad.view.widget.AdLoader;

// The base ad view as the banner and insert views name it and its hooks.
public abstract class ChildItem extends AdLoader {
    public ViewHelpers.Binding viewBinding;

    public ChildItem(Context context, AdHost host) {
        // The host must also be an overlay ChildItem, or this cast throws.
        super(context, (app.ui.overlay.ChildItem) host);
    }

    public ChildItem(Context context, AdItem item) {
        super(context, (app.ui.overlay.ChildItem) item);
    }

    @Override
    public void setUpViews() {
        initViews();
    }

    /**
     * Empty hook for subclasses to build their views in.
     */
    public void initViews() {
    }

    @Override
    public String viewTag() {
        return getLabel();
    }

    public String getLabel() {
        return getAdType();
    }

    public String getAdType() {
        return placement.getAdType();
    }

    @Override
    public boolean layoutViews() {
        // Short-circuits: layoutAd runs only when bindData returns true.
        return bindData() && layoutAd();
    }

    public boolean bindData() {
        return true;
    }

    public boolean layoutAd() {
        return true;
    }

    @Override
    public void attachListeners(ViewBinder binder, String tag) {
        // The binder and tag are not used here.
        bindClicks();
    }
}
