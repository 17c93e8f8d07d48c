/*
 * Loads reward-video ads through the mediation SDK, caches each loaded ad in a map keyed by the
 * item's slot id, and later shows it or tears it down. loadAd builds an MMAdConfig from the app
 * orientation. On success it stores the ad and calls the item's onLoaded and then onShow. showAd
 * looks the ad up by the same slot id, attaches an interaction listener and plays it. The shared
 * rewarded flag is reset by showAd, set by the reward and video-complete callbacks, and read by
 * closeAd, which reports the close, releases the item and drops that slot's cache entry.
 */
package ad.interstitial.cache;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ad.core.core.cache.cache.StringDecoder;
import ad.core.core.cache.cache.TextDecoder;
import ad.splash.impl.AdItem;
import ad.splash.cache.core.AdShowConfig;
import ad.splash.core.cache.log.Logger2;
import ad.splash.core.core.cache.ActivityHolder;
import ad.splash.core.core.config.AppInfo;

/**
 * A single instance holds the cache and one rewarded flag for all slots, so the flag reflects
 * whichever showAd ran last.
 */
public class AdCardView {
    public String logPrefix = StringDecoder.decode(new byte[]{}, 31);
    /**
     * Values may be null, because destroyAd leaves a null under the key instead of removing it, so
     * every reader null-checks what it gets.
     */
    public HashMap<Integer, MMRewardVideoAd> adCache = new HashMap<>();  //RewardVideo的每一个广告
    /**
     * Reset to false at the start of each showAd and set to true by onAdReward or
     * onAdVideoComplete; closeAd uses it to choose between onClosed and logError.
     */
    public boolean rewarded;//激励完成

    /**
     * Destroys the slot's cached ad without releasing the item or reporting to it; any exception,
     * including one from a null adItem, is swallowed.
     */
    public void destroyAd(final AdItem adItem) {

        try {
            int slot = adItem.getSlotId();
            MMRewardVideoAd mmRewardVideoAd = adCache.get(slot);
            if (mmRewardVideoAd != null) {
                // Nulling the entry before destroy means the slot stops handing out this ad even
                // if destroy throws, and a second call finds null and does nothing.
                adCache.put(slot,null);
                mmRewardVideoAd.destroy();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Ignores its arguments and always returns true, so it says nothing about whether a slot has
     * an ad loaded.
     */
    public boolean isAvailable(String... params) {
        return  true;
    }


    /**
     * 加载激励视频广告并按广告位缓存
     */
    public void loadAd(final AdItem adItem) {

        //create
        Activity activity = ActivityHolder.getInstance().getTopActivity();
        // Without a top activity the load is reported as an error and abandoned, so no load
        // callback ever reaches the item.
        if (activity == null) {
            String message = logPrefix + StringDecoder.decode(new byte[]{}, 242);
            Logger2.e(StringDecoder.decode(new byte[]{}, 67), message);

            adItem.logError(StringDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 179), "", "");
            return;
        }
        // Built from the Application and the placement id; the slot id is used only later, as the
        // cache key.
        MMAdRewardVideo mRewardVideoAd = new MMAdRewardVideo(activity.getApplication(), adItem.getPlacementId());

        String message = logPrefix + TextDecoder.decode(new byte[]{}, 52);
        Logger2.d(StringDecoder.decode(new byte[]{}, 222), message);

        //create ends

        //load

        MMAdConfig adConfig = new MMAdConfig();

        // These portrait defaults are overwritten in both branches below, so only the orientation
        // check decides the final sizes.
        adConfig.imageWidth = 1080;

        adConfig.imageHeight = 1920;

        adConfig.rewardCount = 5;

        adConfig.rewardName = TextDecoder.decode(new byte[]{}, 196);


        adConfig.userId = TextDecoder.decode(new byte[]{}, 23);


        // 根据应用方向指定视频的显示方向
        boolean isLandscape = AppInfo.getInstance().getOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // Only SCREEN_ORIENTATION_LANDSCAPE counts as landscape; any other value falls to
        // portrait. For example, landscape gives image and view 1920 wide by 1080 high with
        // horizontal video, and portrait gives 1080 by 1920 with vertical video.
        if (isLandscape) { // landscape app
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL; // requested video display orientation
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else { // portrait app
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL; // requested video display orientation
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;

        }
        adConfig.setRewardVideoActivity(activity);

        // Results arrive only through this listener, and nothing is cached until
        // onRewardVideoAdLoaded runs.
        mRewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {


            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                String message = logPrefix + StringDecoder.decode(new byte[]{}, 19) + mmAdError.errorCode + StringDecoder.decode(new byte[]{}, 57) + mmAdError.externalErrorCode
                        + StringDecoder.decode(new byte[]{}, 205) + mmAdError.errorMessage;
                Logger2.e(TextDecoder.decode(new byte[]{}, 203), message);
                // A failed load is only logged and reported, with the SDK code turned into a
                // string; the cache is left untouched.
                adItem.logLoadError(TextDecoder.decode(new byte[]{}, 7), "", mmAdError.errorCode + "", StringDecoder.decode(new byte[]{}, 157) + mmAdError.externalErrorCode +
                        TextDecoder.decode(new byte[]{}, 233) + mmAdError.errorMessage);

            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                String message = logPrefix + TextDecoder.decode(new byte[]{}, 30);
                Logger2.d(TextDecoder.decode(new byte[]{}, 159), message);
                // Stored before onLoaded and onShow run, so anything those calls trigger already
                // finds the ad under this slot id.
                adCache.put(adItem.getSlotId(), mmRewardVideoAd);
                adItem.onLoaded();
                adItem.onShow();


             }

        });
    }

    /**
     * Called from onAdClosed; a null item makes it do nothing.
     */
    public void closeAd(final AdItem adItem) {
        if (adItem != null) {
            // onClosed is reported only if a reward or video-complete callback fired during this
            // show; otherwise logError records the unfinished reward.
            if (rewarded) {
                adItem.onClosed();
            } else {
                //未完成激励
                adItem.logError(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 144), "", "");
            }
            String message = logPrefix + TextDecoder.decode(new byte[]{}, 123) + rewarded;
            Logger2.d(TextDecoder.decode(new byte[]{}, 99), message);
            // The item is released first, yet getSlotId is still called on it below for the key
            // comparison.
            adItem.release();
            //清楚广告缓存
            if(adCache!=null&&adCache.size()>0){
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> it = adCache.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry<Integer,MMRewardVideoAd> entry = it.next();
                    // The Integer key is unboxed and compared by value with the int slot id. For
                    // example, closing slot 3 destroys and removes only key 3 and leaves other
                    // slots cached; removal goes through the iterator to avoid
                    // ConcurrentModificationException.
                    if(entry.getKey()==adItem.getSlotId()){
                        if (entry.getValue() != null) {
                            entry.getValue().destroy();
                        }
                        it.remove();
                    }
                }
            }

        }
    }
    /**
     * 展示已缓存的激励视频广告
     */
    public void showAd(final AdItem adItem, AdShowConfig showConfig) {

        MMRewardVideoAd mmRewardVideoAd = adCache.get(adItem.getSlotId());

        // Uses getCurrentActivity, whereas loadAd uses getTopActivity.
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        if (activity == null) {
            String message = logPrefix + StringDecoder.decode(new byte[]{}, 194);
            Logger2.e(StringDecoder.decode(new byte[]{}, 95), message);
            adItem.logError(TextDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 235), "", "");
            return;
        }
        if (mmRewardVideoAd != null) {
            // Cleared before the listener is attached, so the flag reflects only this show.
            rewarded = false;
            mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    String message = logPrefix + StringDecoder.decode(new byte[]{}, 171);
                    Logger2.d(StringDecoder.decode(new byte[]{}, 248), message);
                    //点击时：
                    adItem.onClick();
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    String message = logPrefix + StringDecoder.decode(new byte[]{}, 227);
                    Logger2.d(StringDecoder.decode(new byte[]{}, 173), message);
                    // closeAd destroys the ad and removes its slot entry, so the same cached ad is
                    // not shown twice.
                    closeAd(adItem);
                }

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                    String message = logPrefix + TextDecoder.decode(new byte[]{}, 127) + mmAdError.errorCode + StringDecoder.decode(new byte[]{}, 59) + mmAdError.externalErrorCode
                            + TextDecoder.decode(new byte[]{}, 165) + mmAdError.errorMessage;
                    Logger2.e(StringDecoder.decode(new byte[]{}, 120), message);
                    adItem.logError(StringDecoder.decode(new byte[]{}, 118), "", mmAdError.errorCode + "", TextDecoder.decode(new byte[]{}, 7) + mmAdError.externalErrorCode +
                            StringDecoder.decode(new byte[]{}, 220) + mmAdError.errorMessage);
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    String message = logPrefix + StringDecoder.decode(new byte[]{}, 68);
                    Logger2.d(TextDecoder.decode(new byte[]{}, 3), message);
                    rewarded = true;
                }

                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    String message = logPrefix + TextDecoder.decode(new byte[]{}, 10);
                    Logger2.d(StringDecoder.decode(new byte[]{}, 72), message);
                   //展示时：
                    adItem.onShown();
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    String message = logPrefix + StringDecoder.decode(new byte[]{}, 69);
                    Logger2.d(StringDecoder.decode(new byte[]{}, 80), message);
                    // Completing the video counts as rewarded even if onAdReward never fires,
                    // while a skip leaves the flag as it was.
                    rewarded=true;

                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    String message = logPrefix + StringDecoder.decode(new byte[]{}, 4);
                    Logger2.d(StringDecoder.decode(new byte[]{}, 218), message);
                }


            });
            mmRewardVideoAd.showAd(activity);



        } else {
            // Reached when nothing is cached for this slot, for example after a failed load,
            // destroyAd or an earlier close; it is logged and reported, and nothing is shown.
            String message = logPrefix + StringDecoder.decode(new byte[]{}, 198);
            Logger2.e(StringDecoder.decode(new byte[]{}, 233), message);
            adItem.logError(TextDecoder.decode(new byte[]{}, 227), TextDecoder.decode(new byte[]{}, 0), "", "");

        }

    }

}
