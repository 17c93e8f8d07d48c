package ad.interstitial.cache;

import android.app.Activity;
import android.view.ViewGroup;

import ad.core.app.App;
import ad.splash.cache.core.AdShowConfig;
import ad.splash.core.slot.AdSlot3;
import ad.splash.impl.AdItem;
import ad.splash.impl.AdManager2;
import ad.splash.impl.ViewBinder;

// Hands each ad to the handler of its type: rewarded video, full-screen interstitial, banner, message
// (template), feed and the splash (full screen).
public class SdkHost {
    public static SdkHost instance;
    public final AdCardView videos = new AdCardView();
    public final AdConfig interstitials = new AdConfig();
    public final BannerAdManager banners = new BannerAdManager();
    public final TemplateAdLoader templates = new TemplateAdLoader();
    public final FeedAdManager feeds = new FeedAdManager();
    public final AdSdkFacade splashes = new AdSdkFacade();

    public static synchronized SdkHost getInstance() {
        if (instance == null) {
            instance = new SdkHost();
            instance.banners.init();
        }
        return instance;
    }

    public void load(AdItem item) {
        switch (item.type) {
            case "video":
                videos.loadAd(item);
                break;
            case "interstitial":
            case "splash":
                interstitials.loadAd(item);
                break;
            case "banner":
                banners.scheduleLoad(item, binder());
                break;
            case "msg":
                templates.onAdEvent(item);
                break;
            case "feed":
                feeds.load(item);
                break;
            default:
                item.onFailed("load ", item.type, "", " is not an ad type this shell shows");
        }
    }

    public void open(AdItem item) {
        switch (item.type) {
            case "video":
                videos.showAd(item, new AdShowConfig());
                break;
            case "interstitial":
            case "splash":
                interstitials.showAd(item, binder());
                break;
            default:
                item.onShown();
        }
    }

    public void close(AdItem item) {
        switch (item.type) {
            case "video":
                videos.destroyAd(item);
                item.onAdClosed();
                break;
            case "interstitial":
            case "splash":
                interstitials.releaseAd(item);
                break;
            case "banner":
                banners.queueBanner(item);
                banners.removeBanner(item);
                break;
            case "msg":
                templates.removeView(item);
                templates.removeEntry(item);
                item.close();
                break;
            case "feed":
                if (item.child != null) {
                    feeds.removeChild(item.child);
                }
                item.onAdClosed();
                break;
            default:
                item.onAdClosed();
        }
    }

    public void open(AdItem item, ViewBinder binder) {
        open(item);
    }

    // an ad that has not come in time is given up
    public void clearTimeOut(AdItem item) {
        if (item.getState() < AdItem.SHOWING) {
            item.reportNoAd("timeout ", item.placeId);
        }
    }

    public void loadSource(String placeId) {
        load(AdManager2.getInstance().splash(placeId));
    }

    public void destroy(String placeId) {
        AdManager2.getInstance().closeAd(placeId);
    }

    public void openSplash(String placeId, String title, String desc, String extra) {
        openSplash(AdManager2.getInstance().splash(placeId), placeId);
    }

    // the splash is loaded on the game screen and shown (full screen) once loaded
    public void openSplash(AdSlot3 slot, String position) {
        slot.position = position;
        splashes.setupSdk(slot);
        splashes.initSdk(slot, binder());
    }

    // the game's screen, which the ads are put on
    public static ViewBinder binder() {
        Activity activity = App.get().getActivity();
        return new ViewBinder(activity != null ? (ViewGroup) activity.findViewById(android.R.id.content) : null);
    }
}
