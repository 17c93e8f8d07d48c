package app.ui.overlay.base;

import android.content.Context;

import ad.splash.impl.AdItem;
import ad.splash.impl.ViewBinder;
import app.sdk.core.ad.view.widget.AdLoader;
import app.ui.overlay.ChildItem;
import app.ui.overlay.item.ItemData;

// The base ad view as the native bar names its hooks.
public abstract class BaseAdView extends AdLoader {
    public AdItem adItem;

    public BaseAdView(Context context, ChildItem item) {
        super(context, item);
    }

    @Override
    public void setUpViews() {
        // The inner item is stored before initViews runs, so subclasses can read adItem there.
        adItem = adData.item;
        initViews();
    }

    @Override
    public String viewTag() {
        return getLabel();
    }

    @Override
    public boolean layoutViews() {
        return fillLayout();
    }

    @Override
    public void attachListeners(ViewBinder binder, String tag) {
        bindItem(binder, tag);
    }

    /**
     * The data and tag are not read; only the click views get wired.
     */
    public void bindItem(ItemData data, String tag) {
        bindClicks();
    }

    public void close() {
        // Always closes with code 1.
        close(1);
    }

    public abstract void initViews();

    public abstract String getLabel();

    public abstract boolean fillLayout();
}
