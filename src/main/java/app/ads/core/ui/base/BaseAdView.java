package app.ads.core.ui.base;

import android.content.Context;
import android.view.View;

import java.util.List;

import ad.splash.impl.AdItem;
import ad.splash.impl.ViewBinder;
import app.ads.core.data.AdPresenter;
import app.sdk.core.ad.view.widget.AdLoader;
import app.ui.overlay.ChildItem;

// The base ad view as the full-screen native card names its hooks.
public abstract class BaseAdView extends AdLoader {
    public ChildItem adData;
    public AdPresenter adPresenter;
    public List<View> clickViews;

    public BaseAdView(Context context, ChildItem item) {
        super(context, item);
    }

    @Override
    public void setUpViews() {
        // These fields hide AdLoader's own; they hold what the base fields held when setUpViews
        // ran.
        adData = super.adData;
        // The placement must be an AdPresenter or this cast throws.
        adPresenter = (AdPresenter) placement;
        clickViews = super.clickViews;
        bindViews();
    }

    @Override
    public String viewTag() {
        return getViewTag();
    }

    @Override
    public boolean layoutViews() {
        return applyFullLayout();
    }

    @Override
    public void attachListeners(ViewBinder binder, String tag) {
        // Relies on adData from setUpViews; the tag is what arrives here as json.
        setAdData(adData.item, tag);
    }

    public void setAdData(AdItem item, String json) {
        bindClicks();
    }

    public void recycleBitmap() {
        close(1);
    }

    public abstract void bindViews();

    public abstract String getViewTag();

    public abstract boolean applyFullLayout();
}
