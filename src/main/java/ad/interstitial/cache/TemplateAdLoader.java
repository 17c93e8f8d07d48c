/*
 * Loads one template ad per AdItem through the mediation SDK and shows it once the ad view is
 * bound. A request is posted to the main thread, inflates a container from the current activity
 * and starts an MMAdTemplate load. A loaded ad is wrapped in a ChildItem, kept in items under the
 * item's id and attached to the item. When that entry reports its view bound, the view moves into
 * adViews and the stored ad is shown, which takes the entry out of items. Closing the ad, a load
 * error or removeView drop the view from adViews.
 */
package ad.interstitial.cache;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zentetor.tysj.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import ad.common.text.StringDecoder;
import ad.common.text.TextDecoder;
import ad.core.app.App;
import ad.core.entry.AdEntry;
import ad.core.entry.AdViewHolder;
import app.ui.overlay.ChildItem;
import ad.core.model.AdCacheManager;
import ad.splash.impl.AdItem;
import ad.core.model.AdRecord;
import ad.core.util.Logger2;
import ad.core.util.MainThreadRunner;
import ad.core.view.ViewHelper;

/**
 * 信息流广告
 */

public class TemplateAdLoader {

    /**
     * Reassigned from App on every loadTemplate call, so it holds the activity of the latest load.
     */
    public Activity activity;
    /**
     * Loaded entries keyed by AdItem id. An entry is put here on load and taken out by
     * showTemplate or removeEntry, so each one is shown at most once.
     */
    public SparseArray<ChildItem> items = new SparseArray<ChildItem>();
    /**
     * Bound ad views keyed by AdItem id. They are removed on close, on a load error, by removeView
     * or by removeEntry.
     */
    public SparseArray<ViewGroup> adViews = new SparseArray<ViewGroup>();
    /**
     * Id of the last item whose view was bound. It starts at -2, and later onBound calls for that
     * same id are ignored.
     */
    public int boundItemId = -2;

    /**
     * 加载广告，在主线程中执行
     *
     * @param item
     */
    
    public void onAdEvent(final AdItem item){
        // Posting runs loadTemplate on the main thread, where view inflation and the SDK calls
        // must happen.
        MainThreadRunner.post(new Runnable()    {
            @Override
            public void run() {
                loadTemplate(item);
            }
        });
    }

    public void onAdLoadError(final AdItem item) {
        // A load error only detaches the view. Any entry in items stays until removeEntry.
        removeView(item);
    }

    public final void loadTemplate(final AdItem item) {
        activity = App.get().getActivity();
        // Without a current activity there is nothing to inflate into, so the item gets onFail and
        // no SDK load starts.
        if(activity == null){
            // FAIL
            String error = StringDecoder.decode(new byte[] {}, 151) ;
            Logger2.e(error, TextDecoder.decode(new byte[] {}, 248));
            item.onFail(TextDecoder.decode(new byte[] {}, 146), TextDecoder.decode(new byte[] {}, 193), "", "");
            return;
        }

        String message = StringDecoder.decode(new byte[] {}, 219)
                + item.getKey() ;
        Logger2.d(TextDecoder.decode(new byte[] {}, 70) , message);
        // The layout is inflated with no parent. Only the inner container found by id is passed on
        // as the SDK's template container.
        View templateView = activity.getLayoutInflater()
                .inflate(R.layout.mi_template_msg, null, false);
        ViewGroup templateLayout = templateView.findViewById(R.id.l1e);
        loadAd(activity, item, templateLayout);
    }

    public final void adjustLayout(AdItem item) {
        String pos = item.getLayoutName() ;
        // One layout name keeps its default size. Any other name is stretched to match its parent,
        // unless isLandscape holds.
        if (TextDecoder.decode(new byte[] {}, 201).equals(pos)) {
            // keep the default width and height

        } else if (!isLandscape(item)) {
            // make the layout match parent
            FrameLayout layout = AdCacheManager.getCache().getLayout(pos);
            // The cast requires the cached layout to carry FrameLayout params.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout.setLayoutParams(params);
        }
    }

    public final boolean isLandscape(AdItem item) {
        String pos = item.getPosition() ;

        // Both conditions must hold. A position without the marker text, or a portrait activity,
        // gives false.
        int orientation = App.get().getActivity().getResources().getConfiguration().orientation;
        return pos.contains(TextDecoder.decode(new byte[] {}, 19)) && orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public final void bindCloseListener(final AdItem item, final MMTemplateAd ad) {
        // Closing forgets the view and destroys the SDK ad, so the ad is not shown again through
        // this loader.
        item.setCloseListener(new AdItem.Listener() {
            @Override
            public void onClose() {
                if (item != null) {
                    adViews.remove(item.getId());
                }
                if (ad != null) {
                    ad.destroy();
                }
            }
        });
    }

    /**
     * 手动删除缓存的中广告对象
     *
     * @param item
     */
    public void removeEntry(final AdItem item) {
        try {
            // Any exception, such as from a null item, is swallowed, so removal never throws to
            // the caller.
            int id = item.getId() ;
            items.remove(id);
            adViews.remove(id);
        } catch (Exception e) {
        }
    }

    /**
     * 绑定广告视图
     *
     * @param item
     * @param entry
     */
    public final void bindAdView(final AdItem item, final ChildItem entry) {
        entry.showAd(new AdEntry.Callback() {
            @Override
            public void onBound(AdViewHolder holder, List<View> clickableViews, FrameLayout.LayoutParams params) {
                Logger2.d(StringDecoder.decode(new byte[] {}, 14), StringDecoder.decode(new byte[] {}, 198));
                // onBound can fire more than once. A repeat for the last bound id returns early,
                // so the layout, the stored view and the show call happen once per item in a row.
                if (boundItemId == item.getId()) {
                    return;
                }

                adjustLayout(item);
                boundItemId = item.getId();
                ViewGroup adView = (ViewGroup) holder.getView();
                // The view is stored before showTemplate runs, so close or removeView can still
                // find and detach it after display.
                adViews.put(item.getId(), adView);
                showTemplate(item, adView);
            }

        });
    }

    /**
     * 移除广告视图
     *
     * @param item 广告
     */
    public final void removeView(final AdItem item) {
        Logger2.d(TextDecoder.decode(new byte[] {}, 87), StringDecoder.decode(new byte[] {}, 146));
        if (item == null) {
            return;
        }

        // The view is removed from its parent first, then dropped from the map.
        ViewHelper.removeFromParent(adViews.get(item.getId()));
        adViews.remove(item.getId());
    }

    public void onFeedAdBound(AdItem item, AdRecord entry) {
    }

    public boolean isValid(String... pos) {
        // Accepts any positions, including none.
        return true;
    }

    public final void loadAd(final Activity activity, final AdItem item, final ViewGroup container) {
        Logger2.d(TextDecoder.decode(new byte[] {}, 51) , StringDecoder.decode(new byte[] {}, 140));

        // A new template object is made per load, keyed by the item's key. onCreate is called
        // before load.
        MMAdTemplate templateAd = new MMAdTemplate(activity, item.getKey());

        templateAd.onCreate();

        MMAdConfig adConfig = new MMAdConfig();
        // The request asks for a single ad at 1080 wide by 1920 high.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.adCount = 1;
        container.setPadding(1,1,1,1);
        adConfig.setTemplateContainer(container);

        templateAd.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoadError(MMAdError error) {

                String msg = TextDecoder.decode(new byte[] {}, 19)
                        + error.errorCode
                        + TextDecoder.decode(new byte[] {}, 179)
                        + error.externalErrorCode
                        + StringDecoder.decode(new byte[] {}, 91)
                        + error.errorMessage;

                Logger2.e(TextDecoder.decode(new byte[] {}, 171), msg);
                // The error code is passed as a string. The external code and the message are
                // joined into the last argument.
                item.onError(TextDecoder.decode(new byte[] {}, 224), "", String.valueOf(error.errorCode)
                            , StringDecoder.decode(new byte[] {}, 240)
                            + error.externalErrorCode
                            + StringDecoder.decode(new byte[] {}, 213)
                            + error.errorMessage);
                // Fail to load ad, update the UI

                removeView(item);
            }

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> templateAdList) {
                // The item is marked loaded before the result is checked. An empty list or a null
                // first ad therefore still counts as loaded, yet reports onError.
                item.markLoaded();
                if (templateAdList != null && templateAdList.size() > 0) {
                    // Only the first ad is used, which matches adCount 1.
                    MMTemplateAd ad = templateAdList.get(0);
                    if (ad == null) {
                        Logger2.e(StringDecoder.decode(new byte[] {}, 74), StringDecoder.decode(new byte[] {}, 249));
                        item.onError(StringDecoder.decode(new byte[] {}, 68), StringDecoder.decode(new byte[] {}, 181), "", "");
                        return;
                    }

                    ChildItem entry = new ChildItem(App.get().getApplication(), item);
                    // The logo resource is decoded and copied into a mutable RGB_565 bitmap for
                    // the entry.
                    entry.setBitmap(BitmapFactory.decodeResource(App.get().getApplication().getResources(), R.drawable.mi_adlogo).copy(Bitmap.Config.RGB_565, true));
                    entry.setAd(ad);
                    entry.setTitle(TextDecoder.decode(new byte[] {}, 39));
                    entry.setContainer(container);

                    // The entry must be stored before bindAdView, because a bound view leads to
                    // showTemplate, which reads it from items under the same id.
                    items.put(item.getId(), entry);
                    bindCloseListener(item, ad);
                    bindAdView(item, entry);

                    item.attach(entry);
                    String msg = StringDecoder.decode(new byte[] {}, 200) + item.getId();
                    Logger2.d(StringDecoder.decode(new byte[] {}, 197), msg);

                } else {
                    Logger2.e(StringDecoder.decode(new byte[] {}, 74), StringDecoder.decode(new byte[] {}, 249));
                    item.onError(StringDecoder.decode(new byte[] {}, 68), StringDecoder.decode(new byte[] {}, 181), "", "");
                }
            }
        });
    }

    /**
     * 获取广告， 并展示
     *
     * @param item
     * @param metafeedContainer
     */
    public final void showTemplate(final AdItem item, ViewGroup metafeedContainer) {
        Logger2.d(StringDecoder.decode(new byte[] {}, 169), StringDecoder.decode(new byte[] {}, 231));
        // The entry is taken out of items here, so a later bind cannot show the same ad twice.
        ChildItem e = items.get(item.getId());
        items.remove(item.getId());
        MMTemplateAd ad = (MMTemplateAd)e.getAd();

        // The listener receives this loader and the item, so display events can reach both.
        ad.showAd(new AdListener(this, item));
    }
}
