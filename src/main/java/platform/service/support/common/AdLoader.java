package platform.service.support.common;

import android.app.Activity;

import ad.splash.impl.PageCache2;
import ad.splash.impl.ViewBinder;

// An ad-source adapter: what the ad manager asks of the SDK behind it.
public abstract class AdLoader {
    public Activity activity;

    /**
     * Keeps the activity until onDestroy. Overrides can return false to report that the adapter
     * did not start.
     */
    public boolean init(Activity activity) {
        this.activity = activity;
        return true;
    }

    /**
     * Does nothing by default.
     */
    public void onPause() {
    }

    /**
     * Drops the reference so the adapter does not hold on to a destroyed Activity.
     */
    public void onDestroy() {
        activity = null;
    }

    public abstract void checkAD(SplashSlot adSlot);

    public abstract void clearTimeOutAd(SplashSlot adSlot);

    public abstract void closeAD(SplashSlot adSlot);

    public abstract void loadAD(SplashSlot adSlot);

    public abstract void loadAdSource(PageCache2 pageCache);

    public abstract void openAD(SplashSlot adSlot, ViewBinder viewBinder);

    public abstract String getName();

    public abstract void openSplash(String placeId, String title, String desc, String extra);
}
