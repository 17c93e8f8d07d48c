/*
 * Loads, shows and tears down banner ads, one per slot id, through the mediation SDK's MMAdBanner.
 * scheduleLoad posts loadBanner to MainHandler, and loadBanner builds a container view, binds it
 * through the ViewBinder, sizes the ad and starts the load. A successful load passes the first
 * returned ad to showAd, whose callbacks report show, render failure, dismissal and clicks to the
 * AdItem. The three SparseArrays keyed by slot id are the shared state, which queueBanner,
 * removeBanner and removeAllBanners clear. init sets bannerWidthDp, which loadBanner uses for the
 * ad view width.
 */
package ad.interstitial.cache;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import ad.splash.impl.AdItem;
import ad.splash.impl.ViewBinder;
import app.core.view.common.context.AppHelper;
import app.core.view.model.log.AppLogContainer;
import app.core.view.model.log.AdSettings;
import app.core.view.model.log.MainHandler;
import app.core.view.model.ui.DisplayUtils;
import app.core.view.model.ui.ViewHelper;
import app.support.text.codec.strings.TextDecoder;
import app.support.text.codec.strings.TextTable;

public class BannerAdManager {

    // 广告位id, 广告加载器
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    // 广告位id, 界面元素
    public SparseArray<FrameLayout> layouts = new SparseArray<>();

    // 待显示的广告位
    public SparseArray<AdItem> pendingAds = new SparseArray<>();

    /**
     * Delay passed to MainHandler.post by scheduleLoad; it starts at 0.
     */
    public int retryDelay = 0;
    /**
     * Banner width in dp, capped by init at the settings' maximum width.
     */
    public int bannerWidthDp;

    /**
     * Reads width and max width from AdSettings and keeps the smaller, e.g. width 400 and max 360
     * give 360; it always returns true.
     */
    public boolean init(String ...params) {
        AdSettings adSettings = AppLogContainer.getInstance(AppHelper.getInstance().getApplication());
        bannerWidthDp = adSettings.getWidth();
        int maxWidthDp = adSettings.getMaxWidth();
        if (bannerWidthDp > maxWidthDp) {
            bannerWidthDp = maxWidthDp;
        }

        return true;
    }

    public void loadBanner(final AdItem adItem, final ViewBinder uiBinder) {
        final Activity activity = uiBinder.getActivity();
        // Without an activity the load fails at once and nothing is registered in banners or
        // layouts.
        if (activity == null) {
            LogUtil.e(TextDecoder.decode(new byte[]{}, 200), TextDecoder.decode(new byte[]{}, 161));
            adItem.onFailed(TextDecoder.decode(new byte[]{}, 195), TextTable.decode(new byte[]{}, 123), "", "");

            return;
        }
        // 广告加载入口
        LogUtil.d(TextTable.decode(new byte[]{}, 93), TextDecoder.decode(new byte[]{}, 13));
        final MMAdConfig adConfig = new MMAdConfig();

        // Full-width, wrap-height container anchored bottom centre; it is bound to the UI before
        // loading so the SDK has a parent to render into.
        final FrameLayout container = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(params);
        uiBinder.bindView(container, TextDecoder.decode(new byte[]{}, 226));

        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 100;
        adConfig.viewWidth = DisplayUtils.getWidth(activity, this.bannerWidthDp);
        // Keeps a 360:54 width-to-height ratio, e.g. a viewWidth of 1080 gives a viewHeight of
        // 162.
        adConfig.viewHeight = adConfig.viewWidth * 54 / 360;
        adConfig.setBannerContainer(container);
        adConfig.setBannerActivity(activity);

        MMAdBanner mAdBanner = new MMAdBanner(activity, adItem.getAdUnitId());
        // onCreate is called before load on the same loader instance.
        mAdBanner.onCreate();
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                String log = TextDecoder.decode(new byte[]{}, 54) + error.errorCode
                        + TextTable.decode(new byte[]{}, 12) + error.externalErrorCode
                        + TextDecoder.decode(new byte[]{}, 104) + error.errorMessage;
                LogUtil.e(TextTable.decode(new byte[]{}, 195), log);
                adItem.onFailed(TextTable.decode(new byte[]{}, 144), "", String.valueOf(error.errorCode),
                        TextTable.decode(new byte[]{}, 163) + error.externalErrorCode
                                + TextTable.decode(new byte[]{}, 235) + error.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                adItem.onLoaded();
                // onLoaded runs first; if the item is not READY afterwards, the ad is reported as
                // failed and not shown.
                if (adItem.getState() != AdItem.READY) {
                    adItem.onFailed(TextTable.decode(new byte[]{}, 108), TextDecoder.decode(new byte[]{}, 139), "", "");
                    return;
                }
                // Only the first ad in the list is shown; a null or empty list is reported as a
                // failure.
                if ((list != null) && (list.size() > 0)) {
                    LogUtil.d(TextDecoder.decode(new byte[]{}, 229), TextDecoder.decode(new byte[]{}, 77));
                    showAd(adItem, list.get(0));
                } else {
                    LogUtil.e(TextTable.decode(new byte[]{}, 104), TextTable.decode(new byte[]{}, 18));
                    adItem.onFailed(TextTable.decode(new byte[]{}, 11), TextDecoder.decode(new byte[]{}, 224), "", "");
                }
            }
        });

        // Loader and container are stored as soon as the load starts, before any callback, so
        // removeBanner can detach them while the load is still in flight.
        banners.put(adItem.getSlotId(), mAdBanner);
        layouts.put(adItem.getSlotId(), container);
    }

    public final void showAd(final AdItem adItem, MMBannerAd bannerAd) {
        bannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                adItem.onShow();
                // 移除同一广告位的待显示广告
                for (int j = 0; j < BannerAdManager.this.pendingAds.size(); j++) {
                    int idx = BannerAdManager.this.pendingAds.keyAt(j);
                    AdItem  pending = BannerAdManager.this.pendingAds.get(idx);
                    if (pending.getSlotId() == adItem.getSlotId()) {
                        LogUtil.d(TextDecoder.decode(new byte[]{}, 27), TextDecoder.decode(new byte[]{}, 215) + idx);
                        BannerAdManager.this.pendingAds.remove(idx);
                    }
                }
                BannerAdManager.this.pendingAds.clear();
                adItem.onClear();
            }

            @Override
            public void onAdRenderFail(int errorCode, String msg) {
                // A render failure is reported both as a failure and as a close, so the item sees
                // the same end state as a dismissal.
                LogUtil.e(TextTable.decode(new byte[]{}, 72), TextDecoder.decode(new byte[]{}, 151));
                adItem.onFailed(TextTable.decode(new byte[]{}, 181), "", String.valueOf(errorCode), msg);
                adItem.onAdClosed();
            }

            @Override
            public void onAdDismissed() {
                LogUtil.d(TextTable.decode(new byte[]{}, 10), TextTable.decode(new byte[]{}, 180));
                adItem.onAdClosed();
            }

            @Override
            public void onAdClicked() {
                LogUtil.d(TextTable.decode(new byte[]{}, 229), TextTable.decode(new byte[]{}, 8));
                adItem.onClicked();
            }
        });
    }

    /**
     * Defers loadBanner to MainHandler by retryDelay instead of loading in the caller's frame.
     */
    public void scheduleLoad(final AdItem adItem, final ViewBinder uiBinder) {
        // 开始广告任务
        LogUtil.d(TextDecoder.decode(new byte[]{}, 6), TextDecoder.decode(new byte[]{}, 181));
        Runnable task = new Runnable() {
            @Override
            public void run() {
                loadBanner(adItem, uiBinder);
            }
        };

        MainHandler.post(task, retryDelay);
    }

    /**
     * Removes every registered banner and its view first, then records the item as pending under
     * its slot and reports it closed; a null item only clears.
     */
    public void queueBanner(AdItem adItem) {
        removeAllBanners();

        if (adItem == null) {
            return;
        }

        MMAdBanner old = banners.get(adItem.getSlotId());
        if (old != null) {
            banners.remove(adItem.getSlotId());
        }

        pendingAds.put(adItem.getSlotId(), adItem);
        adItem.onAdClosed();
    }

    public void release(AdItem adItem) {
        adItem.onRelease();
    }

    /**
     * Drops the slot from all three maps and detaches its container; any exception, including one
     * from a null adItem, is swallowed, so this never throws.
     */
    public void removeBanner(AdItem adItem) {
        try {
            int idx = adItem.getSlotId();
            banners.remove(idx);
            FrameLayout old = layouts.get(idx);
            if (old != null) {
                ViewHelper.removeView(old);
                layouts.remove(idx);
            }
            pendingAds.remove(idx);
        } catch (Exception ne) {
        }
    }

    /**
     * Only slots present in banners are visited, so pendingAds and any layouts without a matching
     * loader stay untouched.
     */
    public void removeAllBanners() {
        // 倒序遍历，删除元素时不会跳过后续广告位
        for(int i = banners.size() - 1; i >= 0; --i) {
            int key = banners.keyAt(i);
            banners.remove(key);
            FrameLayout old = layouts.get(key);
            if (old != null) {
                ViewHelper.removeView(old);
                layouts.remove(key);
            }
        }
    }
}
