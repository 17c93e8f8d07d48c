package renbezo.sdk.ads.render.view;

import ad.splash.impl.ViewBinder;

// An ad view as its host drives it: bound onto the screen, clicked, closed.
public interface AdView {
    void setOnCloseListener(CloseListener listener);

    void bindView(ViewBinder binder);

    void onClick();

    /**
     * For this view family, this notifies the close listener and releases the ad.
     */
    void closeAd();
}
