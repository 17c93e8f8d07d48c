package app.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import ad.splash.impl.ViewBinder;
import app.ads.model.AdBinding;
import app.sdk.core.ad.view.widget.AdLoader;
import app.ui.overlay.ChildItem;

// The base ad view as the native cards name its hooks.
public abstract class BaseAdView extends AdLoader {
    public ChildItem adItem;
    public ViewBinder viewBinder;
    public List<View> viewList;
    public Bitmap imageBitmap;
    public boolean applyLayoutFlag;

    public BaseAdView(Context context, ChildItem item) {
        super(context, item);
    }

    @Override
    public void setUpViews() {
        // Filled before onCreate runs, so subclasses can read adItem and viewList there.
        adItem = adData;
        viewList = clickViews;
        onCreate();
    }

    @Override
    public String viewTag() {
        return getTypeName();
    }

    @Override
    public boolean layoutViews() {
        return applyLayout();
    }

    @Override
    public void attachListeners(ViewBinder binder, String tag) {
        bindView(binder, tag);
    }

    /**
     * The binder and tag are not read; only the click views get wired.
     */
    public void bindView(AdBinding binder, String tag) {
        bindClicks();
    }

    public void release() {
        // Always closes with code 1.
        close(1);
    }

    public abstract void onCreate();

    public abstract String getTypeName();

    public abstract boolean applyLayout();
}
