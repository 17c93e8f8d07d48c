package app.ads.core.template.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import ad.splash.impl.ViewBinder;
import app.ads.core.template.AdParams;
import app.sdk.core.ad.view.widget.AdLoader;
import app.ui.overlay.ChildItem;
import renbezo.sdk.ads.model.AdPlacement;

// The base ad view as the strip template names its hooks: its media on top, its bottom bar below.
public abstract class BaseTemplateView extends AdLoader {
    public AdParams adParams;
    public AdPlacement adSlot;
    public app.ads.core.template.binder.ViewBinder viewBinder;

    public BaseTemplateView(Context context, AdParams params) {
        // The params must also be a ChildItem; any other AdParams fails this cast.
        super(context, (ChildItem) params);
    }

    @Override
    public void setUpViews() {
        // adParams and adSlot stay null until setUpViews runs.
        adParams = (AdParams) adData;
        adSlot = placement;
        // initView in a subclass sees adParams and adSlot already set.
        initView();
    }

    @Override
    public String viewTag() {
        return getTemplateType();
    }

    @Override
    public boolean layoutViews() {
        View bottom = getBottomView();
        // The bottom view is added once; one that already has a parent is left where it is.
        if (bottom != null && bottom.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            addView(bottom, params);
        }
        // Reports success with or without a bottom view.
        return true;
    }

    @Override
    public void attachListeners(ViewBinder binder, String tag) {
        bindClicks();
    }

    public View getBottomView() {
        return null;
    }

    public void release() {
        close(1);
    }

    public abstract void initView();

    public abstract String getTemplateType();
}
