package velmetro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import celb.BackgroundMusic;
import celb.utils.Constants;
import celb.utils.MLog;
import celb.work.ADType;
import celb.work.AdManager;
import celb.work.Adpos.AdTypeImpl;
import celb.work.SKUPlayerAcitvity;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.StringUtils;

import velmetro.ads.ActivityHolder;
import velmetro.ads.AdEvent;
import velmetro.ads.PurchaseHandler;
import velmetro.ads.StringDecoder;
import velmetro.callback.ResultCallback;

public class EmptyStub {

    public static int adCtr = 1048044;

    public static StringDecoder active;
    public static Handler handler;
    public static Activity addListener;
    public static PurchaseHandler presenter;

    /**
     * 更新背景音乐
     */
    public static void updateBackgroundMusic() {
        // Does nothing until the player activity instance exists.
        if (SKUPlayerAcitvity.sInstance == null) {
            return;
        }
        // The switch defaults to "1", so music resumes when nothing is cached; any other value
        // pauses it.
        String swMusic = CacheDiskUtils.getInstance().getString("MUSIC_SW", "1");
        if (swMusic.equalsIgnoreCase("1")) {
            BackgroundMusic.getInstance(SKUPlayerAcitvity.sInstance).resumeBackgroundMusic();
        } else {
            BackgroundMusic.getInstance(SKUPlayerAcitvity.sInstance).pauseBackgroundMusic();
        }
    }


    public static void showPurchaseDialog(final String skuId) {
        if (presenter != null) {
            EmptyStub.itemIdToType(skuId);
            throw null;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder
                (addListener);
        builder.setTitle("\u8d2d\u4e70\u5b9d\u77f3");
        builder.setNegativeButton("\u53d6\u6d88", null);
        builder.setPositiveButton("\u786e\u5b9a", new AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                EmptyStub.itemIdToType(skuId);
                notifyReward(skuId);
            }
        });
        builder.create().show();
    }

    public static ResultCallback handleStatePair;
    public static ActivityHolder rewardListener;


    /**
     * 显示一个传统广告
     */
    public static void loadLimit(AdEvent adType) {
        if (AdState()) {
            return;
        }

        // Without a decoder the request is dropped silently.
        if (active == null) {
            new StringBuilder().append("Attemt show Ads ").append(adType.toString());
            return;
        }
        if (canShowAd(adType)) {
            active.loadLimit(adType);
        } else {
            // A video that cannot be shown fails the pending reward and clears its listener.
            if (adType == AdEvent.Video) {
                active.addListener(AdEvent.Video);
                notifyRewardFailed("\u6682\u65e0\u5e7f\u544a\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff01");
            } else {
                active.addListener(adType);
            }
        }
    }



    /**
     * 尝试显示一个广告
     */
    public static void showAdOfType(AdEvent adEvent) {
        loadLimit(adEvent);
    }



    /**
     * 广告类型对应的消息编号
     */
    public static int adTypeToCode(AdEvent actualAdType) {
        int code;
        switch (actualAdType) {
            case Banner:
                code = 117;
                break;
            case Inter:
                code = 118;
                break;
            case Native:
                code = 119;
                break;
            case Video:
                code = 120;
                break;
            default:
                code = 121;
                break;
        }
        return code;
    }

    public static void registerAdType(AdEvent adType) {
        if (active == null) {
            return;
        }
        // All expands into the four concrete types, one listener each.
        if (adType == AdEvent.All) {
            active.addListener(AdEvent.Banner);
            active.addListener(AdEvent.Inter);
            active.addListener(AdEvent.Video);
            active.addListener(AdEvent.Native);
        } else {
            active.addListener(adType);
        }
    }


    public static void addAdType(AdEvent newAd) {
        EmptyStub.registerAdType(newAd);
    }


    /**
     * 检测key的合法性
     */
    public static boolean isKeyEmpty() {
        String key = CacheDiskUtils.getInstance().getString(Constants.Keys);
        return StringUtils.isEmpty(key);
    }

    /**
     * 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms (one week). This still fits in int arithmetic,
     * which tops out near 2.147e9.
     */
    public static long getCacheDuration() {
        return 7 * 24 * 60 * 60 * 1000;
    }


    /**
     * Replaces the initial value; showInterstitial passes its interType here.
     */
    public static void setAdCtr(int adCtr) {
        EmptyStub.adCtr = adCtr;

        Log.e("Holo_Debug", "ads_ctr " + EmptyStub.adCtr);
    }

    /**
     * 初始化所有的广告组件
     *
     * @param activity
     */
    public static void initAds(Application activity) {
        if (active != null) {
            active.addStateListener(activity);
        }
    }


    public static void notifyReward(final String skuId) {
        if (rewardListener != null) {
            if (handleStatePair != null) {

                handleStatePair.loadLimit(0);
            } else {
                rewardListener.onReward(true, skuId);
            }
        }
        // The listener is single-use: it is cleared after every outcome, even when none was set.
        rewardListener = null;
    }

    public static void notifyRewardFailed(final String message) {
        showToast(message);
        if (rewardListener != null) {
            rewardListener.onReward(false, message);
        }
        rewardListener = null;
    }

    public static void markRewardShown() {
        // Shares Constants.Keys with isKeyEmpty. The entry is saved with a lifetime of 5 seconds.
        CacheDiskUtils.getInstance().put(Constants.Keys, "1", 5);
    }

    static {
        active = new StringDecoder();
    }

    public static String lastAdTag = "";
    public static String currentPos = "intervalmainmenu";

    /**
     * Must run before anything that posts messages, shows dialogs or toasts. Those paths use this
     * activity and this handler.
     */
    public static void initHandler(Activity addListener) {
        EmptyStub.addListener = addListener;
        // Bound to the activity's main looper, so every case below runs on the UI thread.
        handler = new Handler(addListener.getMainLooper()) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 110:
                        showPurchaseMessage((String) msg.obj);
                        return;
                    case 111:

                        return;
                    case 1161:
                        showAdOfType(AdEvent.Native);
                        return;
                    case 2114:
                        if (AdManager.instance().getDefaultSKU() != null) {
                            AdTypeImpl tmp = AdManager.instance().getDefaultSKU().getAdTypeImpl(ADType.Banner);
                            if (tmp != null) {
                                tmp.hidden();
                            }
                            MLog.info(EmptyStub.class.getSimpleName(), "banners hidden is call ");
                            return;
                        }
                        return;
                    case 290:
                        refreshAds();
                        return;
                    case 114:
                        // Both lastAdTag and currentPos are read when the message is handled, not
                        // when it is posted.
                        AdManager.instance().showPosAds("banner", "gameapi-" + EmptyStub.lastAdTag);
                        return;
                    case 115:
                        AdManager.instance().showPosAds(EmptyStub.currentPos, "gameapi-" + EmptyStub.lastAdTag);
                        return;
                    case 116:
                        AdManager.instance().showPosAds("buff_mfzs", "gameapi-" + EmptyStub.lastAdTag);
                        markRewardShown();
                        return;
                    case 117:
                        EmptyStub.addAdType((AdEvent) msg.obj);
                        return;
                    case 118:
                        EmptyStub.addAdType((AdEvent) msg.obj);
                        return;
                    case 119:
                        EmptyStub.addAdType((AdEvent) msg.obj);
                        return;
                    case 120:
                        EmptyStub.addAdType((AdEvent) msg.obj);
                        return;
                    case 121:
                        EmptyStub.addAdType((AdEvent) msg.obj);
                        return;
                    default:
                        return;
                }
            }
        };
        // Code 121 registers all ad types half a second after setup.
        scheduleAdMessage(AdEvent.All, 500);
    }


    public static void scheduleAdMessage(AdEvent adType, final long delay) {
        if (handler == null) {
            return;
        }

        // Removing first keeps at most one pending message per code; a repeat call restarts the
        // delay.
        if (!AdState()) {
            final Message message = new Message();
            int code = EmptyStub.adTypeToCode(adType);
            message.what = code;
            message.obj = adType;
            handler.removeMessages(code);
            handler.sendMessageDelayed(message, delay);
        }
    }


    public static void refreshAds() {
        refreshAdsNow();
    }

    public static void refreshAdsNow() {
        if (active != null) {
            active.reloadAds();
        }
        scheduleRefresh();


    }

    /**
     * 自刷新广告
     */
    public static void scheduleRefresh() {
        if (handler == null) {
            return;
        }
        handler.removeMessages(290);
        handler.sendEmptyMessageDelayed(290, getCacheDuration());
    }


    public static void scheduleBannerAd(final long timestamp) {
        if (handler == null) {
            return;
        }

        if (!AdState()) {
            // A new call replaces any banner show that is still pending.
            handler.removeMessages(114);
            handler.sendEmptyMessageDelayed(114, timestamp);
        }
    }

    public static void showPurchaseMessage(String skuId) {
        showPurchaseDialog(skuId);
    }


    public static int itemIdToType(String id) {
        return 0;
    }


    /**
     * 是否屏蔽广告.
     */
    public static boolean AdState() {
        return false;
    }

    /**
     * 检测是否可以显示广告
     */
    public static boolean canShowAd(AdEvent adType) {
        // Returns false when no decoder is set.
        if (!AdState() && active != null) {
            return active.baseActivity(adType);

        }
        return false;

    }


    public static void showInterstitial(final Activity activity, final int interType, final boolean directShow) {
        EmptyStub.setAdCtr(interType);
        if (active != null) {
            active.presenter(activity, interType, directShow);
            // The refresh timer restarts only when a decoder exists. The banner is rescheduled
            // 30,000 ms later either way.
            scheduleRefresh();
        }
        scheduleBannerAd(30 * 1000);
    }


    public static boolean isVideoReady2() {
        // Same position that showRewardAd shows.
        String posId = "buff_mfzs";
        boolean is_ok = AdManager.instance().isVideoReady(posId);
        MLog.info(EmptyStub.class.getSimpleName(), "isVideoReady for [" + posId + "], return: " + is_ok);
        return is_ok;
    }

    public static void showRewardAd(final ActivityHolder listener, final String tag) {
        // The listener is stored before showing, so reward callbacks find it.
        rewardListener = listener;
        lastAdTag = tag;
        markRewardShown();
        AdManager.instance().showPosAds("buff_mfzs", tag);
    }


    /**
     * 隐藏所有的banner广告
     */
    public static void scheduleBannerHide() {
        if (handler == null) {
            return;
        }
        handler.removeMessages(2114);
        handler.sendEmptyMessageDelayed(2114, 500);
    }


    public static void showPosAdDelayed(final String tag, final String pos) {

        MLog.info("show postInter:", tag);
        if (handler == null) {
            return;
        }

        // The parameter tag becomes the position shown and pos becomes the tag suffix. Calls
        // within the 500 ms window overwrite both.
        lastAdTag = pos;
        currentPos = tag;
        handler.removeMessages(115);
        handler.sendEmptyMessageDelayed(115, 500);
    }

    /**
     * No handler check: calling this before initHandler throws.
     */
    public static void showInterstitialDelayed(String pos, Integer delay) {
        MLog.info("show postInter:", pos);

        lastAdTag = pos;
        currentPos = pos;
        handler.removeMessages(115);
        handler.sendEmptyMessageDelayed(115, delay);
    }

    public static void onMainMenuAdShown(final String tag) {

        resetAdInterval();
    }

    public static void resetAdInterval() {
        currentPos = "intervalmainmenu";
        showInterstitialDelayed("intervalmainmenu", 500);
    }

    public static void showToast(final String message) {
        // Requires initHandler to have set the activity.
        addListener.runOnUiThread(new Runnable() {
            public void run() {
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(addListener, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
