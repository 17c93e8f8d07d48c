/*
 * Loads, caches and shows full-screen interstitial ads from the mediation SDK, one per slot id.
 * loadAd builds an MMAdConfig sized for the current screen orientation and, on success, stores the
 * ad in ads under the item's slot id and tells the item it is ready. showAd later takes that
 * stored ad, attaches a listener that forwards clicks, shows, closes and render failures to the
 * AdItem, and shows it on the main thread after a delay. Closing, render failure, destroyAd and
 * releaseAd all remove the slot's entry and destroy the ad, so a slot must be loaded again before
 * its next show.
 */
package ad.interstitial.cache;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ad.splash.impl.core.AdConfigHolder;
import ad.splash.impl.AdItem;
import ad.splash.impl.ViewBinder;
import ad.splash.util.base.helper.AppHolder;
import ad.splash.util.base.screen.ScreenConfig;
import ad.splash.util.common.tools.MainHandler;
import ad.text.strings.codec.impl.StringCodec;
import ad.text.strings.codec.impl.StringDecoder;

public class AdConfig {
    /**
     * Ads that finished loading, keyed by slot id; because SparseArray maps one value per int key,
     * each slot holds at most one ad at a time.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();
    /**
     * One flag for all slots of this instance: showAd clears it and onAdShown sets it, so
     * onAdClosed can tell whether the ad actually appeared.
     */
    public boolean adShowing;

    /**
     * Static setter used from the anonymous listeners below; it returns the value it stored.
     */
    public static boolean setAdShowing(AdConfig config, boolean adShowing) {
        config.adShowing = adShowing;
        return adShowing;
    }

    public static SparseArray getAds(AdConfig config) {
        return config.ads;
    }

    public boolean checkArgs(String... args) {
        return true;
    }

    /**
     * Removes the slot's entry, then destroys the ad; with the empty catch, a slot with nothing
     * stored or a failing onDestroy ends the call without any report.
     */
    public void destroyAd(final AdItem item) {
        try {
            int key = item.getSlotId();
            MMFullScreenInterstitialAd ad = ads.get(key);
            ads.remove(key);
            ad.onDestroy();
        } catch (Exception e) {
        }
    }

    public void loadAd(final AdItem item) {

        String log = StringDecoder.decode(new byte[]{
        }, 110) + item.getSlotId();
        LogUtil.log(StringDecoder.decode(new byte[]{
        }, 112), log);

        // Without a current activity the failure is reported and no SDK object is created, so
        // nothing is stored for this slot.
        final Activity activity = AppHolder.getInstance().getCurrentActivity();
        if (activity == null) {
            LogUtil.warn(StringCodec.decode(new byte[]{
            }, 169), StringCodec.decode(new byte[]{
            }, 203));
            item.report(StringDecoder.decode(new byte[]{
            }, 71), StringCodec.decode(new byte[]{
            }, 222), "", "");
            return;
        }

        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.setInsertActivity(activity);

        // an orientation value of 0 selects the landscape layout
        boolean horizontal = ScreenConfig.getInstance().getOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // For example, a landscape screen gets 1920 by 1080 image and view sizes with horizontal
        // video, while portrait or any other orientation value falls to the else branch and gets
        // 1080 by 1920.
        if (horizontal) {
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            config.imageWidth = 1920;
            config.imageHeight = 1080;
            config.viewWidth = 1920;
            config.viewHeight = 1080;
        } else {
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            config.imageWidth = 1080;
            config.imageHeight = 1920;
            config.viewWidth = 1080;
            config.viewHeight = 1920;
        }
        // The SDK object is built from the application and the item's ad id, and onCreate runs
        // before load is called.
        MMAdFullScreenInterstitial adFullScreenInterstitial = new MMAdFullScreenInterstitial(AppHolder.getInstance().getApplication(), item.getAdId());
        adFullScreenInterstitial.onCreate();
        adFullScreenInterstitial.load(config, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                String log = StringDecoder.decode(new byte[]{
                }, 159) + mmAdError.errorCode + StringDecoder.decode(new byte[]{
                }, 19) + mmAdError.toString() + StringDecoder.decode(new byte[]{
                }, 18) + mmAdError.errorMessage;
                LogUtil.log(StringCodec.decode(new byte[]{
                }, 47), log);

                // The error code goes in as a string, and the external error code and message are
                // joined into the last argument.
                item.reportError(StringCodec.decode(new byte[]{
                }, 10), "", "" + mmAdError.errorCode, StringDecoder.decode(new byte[]{
                }, 175) + mmAdError.externalErrorCode + StringCodec.decode(new byte[]{
                }, 17) + mmAdError.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                String log = StringDecoder.decode(new byte[]{
                }, 121) + item.getSlotId();
                LogUtil.log(StringCodec.decode(new byte[]{
                }, 154), log);
                // put replaces any ad already stored under this slot id.
                getAds(AdConfig.this).put(item.getSlotId(), mmFullScreenInterstitialAd);
                // Both callbacks fire right after loading, so the item is told it can be shown as
                // soon as the ad is cached.
                item.onLoaded();
                item.onShowReady();
            }
        });
    }

    public void showAd(final AdItem item, final ViewBinder binder) {
        String log = StringCodec.decode(new byte[]{
        }, 248) + item.getSlotId();
        LogUtil.log(StringCodec.decode(new byte[]{
        }, 4), log);
        // The lookup runs before the checks, so a slot never loaded, whose load failed, or already
        // closed or released yields null here.
        final MMFullScreenInterstitialAd ad = this.ads.get(item.getSlotId());
        if (binder.getActivity() == null) {
            LogUtil.log(StringCodec.decode(new byte[]{
            }, 34), StringDecoder.decode(new byte[]{
            }, 36));
            item.report(StringDecoder.decode(new byte[]{
            }, 154), StringCodec.decode(new byte[]{
            }, 215), "", "");
            return;
        }

        // A missing ad is reported and the method returns before any listener is attached or show
        // is scheduled.
        if (ad == null || binder.getActivity() == null) {
            LogUtil.log(StringCodec.decode(new byte[]{
            }, 160), StringCodec.decode(new byte[]{
            }, 10));
            item.report(StringDecoder.decode(new byte[]{
            }, 206), StringDecoder.decode(new byte[]{
            }, 115), "", "");
            return;
        }

        // Cleared before each show so a close without a preceding onAdShown skips onDismiss.
        this.adShowing = false;
        ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                LogUtil.log(StringCodec.decode(new byte[]{
                }, 43), StringCodec.decode(new byte[]{
                }, 135));
                item.onClicked();
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                LogUtil.log(StringDecoder.decode(new byte[]{
                }, 165), StringDecoder.decode(new byte[]{
                }, 21));
                // onDismiss runs only when the show was confirmed; onClosed runs in both cases.
                if (isAdShowing(AdConfig.this)) {
                    item.onDismiss();
                }
                item.onClosed();
                // Removing the entry before destroying means a later showAd for this slot takes
                // the null path and reports instead of reaching a destroyed ad.
                getAds(AdConfig.this).remove(item.getSlotId());
                mmFullScreenInterstitialAd.onDestroy();
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int errorCode, String message) {
                String log = StringCodec.decode(new byte[]{
                }, 184) + errorCode + StringDecoder.decode(new byte[]{
                }, 55) + message;
                LogUtil.log(StringCodec.decode(new byte[]{
                }, 23), log);
                // A render failure reports and frees the ad but does not call onClosed or
                // onDismiss on the item.
                item.report(StringCodec.decode(new byte[]{
                }, 168), "", "" + errorCode, message);
                getAds(AdConfig.this).remove(item.getSlotId());
                mmFullScreenInterstitialAd.onDestroy();
            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                String log = StringCodec.decode(new byte[]{
                }, 176) + item.getSlotId();
                LogUtil.log(StringDecoder.decode(new byte[]{
                }, 201), log);
                // Marks the ad as visible so the close callback will also call onDismiss.
                setAdShowing(AdConfig.this, true);
                item.onShown();
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // Video completion and skipping are only logged; the item is not notified of
                // either.
                LogUtil.log(StringDecoder.decode(new byte[]{
                }, 199), StringCodec.decode(new byte[]{
                }, 80));
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                LogUtil.log(StringCodec.decode(new byte[]{
                }, 80), StringCodec.decode(new byte[]{
                }, 202));
            }
        });
        // The show runs through MainHandler 500 ms later, and binder.getActivity() is read again
        // at that moment rather than reusing the activity checked above.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ad.showAd(binder.getActivity());
            }
        }, 500);
    }

    /**
     * Static getter read by onAdClosed to decide whether onDismiss is due.
     */
    public static boolean isAdShowing(AdConfig config) {
        return config.adShowing;
    }

    /**
     * A null item is ignored; otherwise onClosed is called even when no ad is stored for the slot.
     */
    public void releaseAd(final AdItem item) {
        if(item != null) {
            item.onClosed();
            MMFullScreenInterstitialAd ad = ads.get(item.getSlotId());
            if(ad != null) {
                ad.onDestroy();
                ads.remove(item.getSlotId());
            }
            // The slot is released in AdConfigHolder whether or not an ad was found and destroyed.
            AdConfigHolder.instance().releaseSlot(item.getSlot());
        }
    }
}
