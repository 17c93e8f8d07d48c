/*
 * Handles the result of a feed ad load by turning the first returned ad into a FeedAdViewHolder,
 * caching it and passing it to the AdItem. On a load error or an empty list it reports to the
 * AdItem instead. On success it copies the text, logo, icon, image URLs and an optional video view
 * into the holder. It attaches animation and removal runnables that point back to this callback,
 * then stores the holder in the manager's cache under the item's ad key before calling onAdLoaded.
 */
package ad.interstitial.cache;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import ad.core.common.base.app.ActivityTracker;
import ad.splash.impl.AdItem;
import ad.core.feed.view.FeedAdViewHolder;
import ad.res.strings.encoded.table.StringTable;
import ad.res.strings.encoded.table.StringTableExt;

public class FeedAdLoadCallback implements MMAdFeed.FeedAdListener {

    public final FeedAdManager manager;

    public final AdItem adItem;

    public final Activity activity;

    // the item this load made, and its index
    public FeedAdViewHolder child;
    /**
     * Copied from the holder's getIndex() as soon as the holder is built.
     */
    public int index;

    public FeedAdLoadCallback(FeedAdManager feedAdManager, AdItem adItem, Activity activity) {
        this.manager = feedAdManager;
        this.adItem = adItem;
        this.activity = activity;
    }

    @Override
    public void onFeedAdLoadError(MMAdError errorInfo) {
        LogUtil.logError(StringTable.decode(new byte[]{}, 198), StringTable.decode(new byte[]{}, 242) + errorInfo.errorCode + StringTable.decode(new byte[]{}, 249) + errorInfo.externalErrorCode + StringTableExt.decode(new byte[]{}, 36) + errorInfo.errorMessage);
        // The error code and the external error code are joined into one string for the report.
        adItem.reportError(StringTableExt.decode(new byte[]{}, 72), "", errorInfo.errorCode + StringTableExt.decode(new byte[]{}, 34) + errorInfo.externalErrorCode, StringTableExt.decode(new byte[]{}, 213) + errorInfo.errorMessage);
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        // Called before the list is checked, so even an empty response counts as a response.
        adItem.onResponseReceived();
        // Only the first ad is used; any further ads in the list are ignored.
        if ((list == null) || (list.size() <= 0) || (list.get(0) == null)) {
            LogUtil.log(StringTableExt.decode(new byte[]{}, 3), StringTable.decode(new byte[]{}, 175));
            adItem.reportNoAd("", StringTable.decode(new byte[]{}, 26));
            return;
        }
        MMFeedAd feedAd = list.get(0);

        // The holder is built on the application of the tracked current activity, not on the
        // activity field. child and index are set here, before the content check further down, so
        // they stay set even when that check rejects the ad.
        FeedAdViewHolder holder = new FeedAdViewHolder(ActivityTracker.getCurrentActivity().getApplication(), adItem);
        child = holder;
        index = holder.getIndex();
        holder.setFeedAd(feedAd);
        if (feedAd.getAdLogo() != null) {
            holder.setAdLogo(feedAd.getAdLogo());
        } else {
            // fall back to the bundled logo when the ad has none
            holder.setAdLogo(((BitmapDrawable) (activity.getResources().getDrawable(com.zentetor.tysj.mi.R.drawable.mi_adlogo))).getBitmap());
        }

        LogUtil.log(StringTableExt.decode(new byte[]{}, 162), StringTableExt.decode(new byte[]{}, 231) + feedAd.getCTAText() + StringTableExt.decode(new byte[]{}, 29) + feedAd.getBrand());

        holder.setCtaText(feedAd.getCTAText());
        holder.setTitle(feedAd.getTitle());
        holder.setDescription(feedAd.getDescription());
        // An empty description is replaced by the title.
        if (TextUtils.isEmpty(holder.getDescription())) {
            holder.setDescription(feedAd.getTitle());
        }

        holder.setIconUrl(feedAd.getIcon().getUrl());

        holder.setLabel(StringTable.decode(new byte[]{}, 50));

        List<String> imageUrls = new ArrayList<String>();
        // Image URLs are copied in list order; an empty image list gives an empty URL list.
        for (MMAdImage image : feedAd.getImageList()) {
            imageUrls.add(image.getUrl());
        }
        holder.setImageUrls(imageUrls);

        // The group animation runnable goes on the AdItem, while the child animation and removal
        // runnables go on the holder.
        adItem.setGroupAnimationRunnable(new GroupAnimationRunnable(this, holder));
        holder.setChildAnimationRunnable(new ChildAnimationRunnable(this, holder));
        holder.setRemovalRunnable(new RemovalRunnable(this));

        View adView = feedAd.getVideoView(activity);
        if (adView != null) {
            holder.setVideoView(adView);
        } else {
            // without video, images or icon there is nothing to show
            if ((holder.getVideoView() == null) && (holder.getImageUrls().size() <= 0) && (TextUtils.isEmpty(holder.getIconUrl()))) {
                LogUtil.log(StringTableExt.decode(new byte[]{}, 224), StringTableExt.decode(new byte[]{}, 187));
                adItem.reportError(StringTable.decode(new byte[]{}, 136), StringTable.decode(new byte[]{}, 121), StringTableExt.decode(new byte[]{}, 241), StringTable.decode(new byte[]{}, 94));
                // Returning here skips both the cache and onAdLoaded, although the runnables are
                // already attached.
                return;
            }
        }
        // The holder is cached under the ad key before onAdLoaded is called with it.
        FeedAdManager.getFeedAdCache(manager).put(adItem.getAdKey(), holder);
        adItem.onAdLoaded(holder);
    }
}
