package ad.interstitial.cache;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;

import ad.core.app.App;
import ad.splash.cache.core.AdShowConfig;
import ad.core.feed.view.FeedAdViewHolder;
import ad.splash.core.slot.AdSlot3;
import ad.splash.impl.AdItem;
import ad.splash.impl.AdManager2;
import ad.splash.impl.ViewBinder;
import app.ads.banner.AdSlot;
import app.ads.core.template.banner.AdRuntime;
import app.ads.core.ui.banner.AppLogContainer;
import app.ads.sdk.view.banner.AdEventHandler;
import app.ads.sdk.view.banner.BannerAdView;
import app.sdk.core.ad.view.AdViewRegistry;
import app.sdk.core.ad.view.widget.AdLoader;
import renbezo.sdk.ads.render.view.CloseListener;

// Hands each ad to the handler of its type: rewarded video, full-screen interstitial, banner, message
// (template), feed, native (a view of the project's own) and the splash (full screen).
public class SdkHost {
    public static SdkHost instance;
    public final AdCardView videos = new AdCardView();
    public final AdConfig interstitials = new AdConfig();
    public final BannerAdManager banners = new BannerAdManager();
    public final TemplateAdLoader templates = new TemplateAdLoader();
    public final FeedAdManager feeds = new FeedAdManager();
    public final AdSdkFacade splashes = new AdSdkFacade();
    public final HashMap<AdItem, AdLoader> views = new HashMap<>();

    /**
     * Made once under the class lock. banners is initialised here, so every caller gets it ready.
     */
    public static synchronized SdkHost getInstance() {
        if (instance == null) {
            instance = new SdkHost();
            instance.banners.init();
        }
        return instance;
    }

    public void load(AdItem item) {
        // The type comes from the placement config. An unknown or empty type fails the item at
        // once.
        switch (item.type) {
            case "video":
                videos.loadAd(item);
                break;
            case "interstitial":
            // Splash items reaching load take the interstitial path; openSplash goes through
            // splashes instead.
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
            // Native items load as feeds. onAdLoaded then opens them, which lands in showNative.
            case "native":
                feeds.load(item);
                break;
            default:
                item.onFailed("load ", item.type, "", " is not an ad type this shell shows");
        }
    }

    public void open(AdItem item) {
        switch (item.type) {
            case "native":
                showNative(item);
                break;
            case "video":
                videos.showAd(item, new AdShowConfig());
                break;
            case "interstitial":
            case "splash":
                interstitials.showAd(item, binder());
                break;
            // Types with no show step here (banner, msg, feed, unknown) are marked shown as soon
            // as they are opened.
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
                // The view goes first, then the entry; close() then runs the item's close listener
                // and reports it closed.
                templates.removeEntry(item);
                item.close();
                break;
            case "feed":
                // A feed whose content never arrived has no child, yet it is still reported
                // closed.
                if (item.child != null) {
                    feeds.removeChild(item.child);
                }
                item.onAdClosed();
                break;
            case "native":
                AdLoader view = views.get(item);
                // Without a stored view, the item is reported closed here directly.
                if (view != null) {
                    view.closeAd();
                } else {
                    item.onAdClosed();
                }
                break;
            default:
                item.onAdClosed();
        }
    }

    /**
     * The binder is ignored; the item's type alone decides where the ad goes.
     */
    public void open(AdItem item, ViewBinder binder) {
        open(item);
    }

    // an ad that has not come in time is given up
    public void clearTimeOut(AdItem item) {
        // Only items still LOADING or READY fail; shown or finished ones are left alone.
        if (item.getState() < AdItem.SHOWING) {
            item.reportNoAd("timeout ", item.placeId);
        }
    }

    public void loadSource(String placeId) {
        load(AdManager2.getInstance().splash(placeId));
    }

    public void destroy(String placeId) {
        // Closes whatever item is current at the placement, splash or not.
        AdManager2.getInstance().closeAd(placeId);
    }

    public void openSplash(String placeId, String title, String desc, String extra) {
        // The placement id doubles as the splash's position.
        openSplash(AdManager2.getInstance().splash(placeId), placeId);
    }

    // the splash is loaded on the game screen and shown (full screen) once loaded
    public void openSplash(AdSlot3 slot, String position) {
        // Set before either call so setupSdk and initSdk both see it.
        slot.position = position;
        splashes.setupSdk(slot);
        splashes.initSdk(slot, binder());
    }

    // a native ad's view, of the kind its placement names ("view"), put on the game screen or in the frame
    // its item asks for
    public void showNative(final AdItem item) {
        final Activity activity = App.get().getActivity();
        final ViewGroup content = activity.findViewById(android.R.id.content);
        // With a rect, the view gets its own card frame built from width, height, left and top.
        // Without one, it goes on the game screen.
        final app.sdk.core.ad.view.widget.AdCardView card = item.rect != null
                ? new app.sdk.core.ad.view.widget.AdCardView(activity, item.rect[0], item.rect[1], item.rect[2], item.rect[3]) : null;
        final AdLoader view;
        try {
            // A child that is not a FeedAdViewHolder, a null child or an unconfigured placement
            // throws here and is reported as an error. The card is not yet added, so nothing needs
            // undoing.
            view = nativeView(activity, (FeedAdViewHolder) item.child);
        } catch (RuntimeException e) {
            item.onError("native ", item.placeId, "", " " + e);
            return;
        }
        // Stored before the listener is set, so close(item) can find the view while it is up.
        views.put(item, view);
        view.setOnCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                // Undoes what follows: the map entry, the card and the registry fields.
                // currentCardView is cleared only if it still points at this card.
                views.remove(item);
                if (card != null) {
                    content.removeView(card);
                }
                if (AdViewRegistry.currentCardView == card) {
                    AdViewRegistry.currentCardView = null;
                }
                AdViewRegistry.currentLoader = null;
            }
        });
        if (card != null) {
            // The card is added and laid out before binding, so the view is bound into a frame
            // already on screen.
            content.addView(card);
            card.relayout();
            AdViewRegistry.currentCardView = card;
        }
        AdViewRegistry.currentLoader = view;
        try {
            view.bindView(card != null ? new ViewBinder(card) : binder());
        } catch (RuntimeException e) {
            item.onError("native ", item.placeId, "", " " + e);
            view.closeAd();
        }
    }

    public static AdLoader nativeView(Context context, FeedAdViewHolder data) {
        // An unconfigured placement gives null here and throws. Any other or missing "view" value
        // gets the default loader.
        switch (AdManager2.getInstance().placement(data.item.placeId).optString("view")) {
            case "card":
                return new AdSlot(context, data);
            case "full":
                return new AppLogContainer(context, data);
            case "strip":
                return new AdRuntime(context, data);
            case "banner":
                return new BannerAdView(context, data);
            case "insert":
                return new AdEventHandler(context, data);
            default:
                return new app.ads.banner.AdLoader(context, data);
        }
    }

    // the game's screen, which the ads are put on
    public static ViewBinder binder() {
        Activity activity = App.get().getActivity();
        // With no activity, the binder gets a null container.
        return new ViewBinder(activity != null ? (ViewGroup) activity.findViewById(android.R.id.content) : null);
    }
}
