package ad.core.feed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

import ad.splash.impl.AdItem;
import app.ads.core.template.AdParams;
import app.ads.sdk.view.AdHost;
import ad.ui.overlay.tasks.OverlayTasks;
import ad.ui.overlay.widget.OverlayLayout;
import app.ui.overlay.OverlayCard;

// A loaded feed ad's content, as an overlay item: texts, images, video, and its layout hooks.
public class FeedAdViewHolder extends OverlayCard implements AdParams, AdHost, app.ads.sdk.view.AdItem {
    public MMFeedAd feedAd;
    public String ctaText;
    public String label;
    public View videoView;
    public OverlayTasks.Task removalRunnable;

    public FeedAdViewHolder(Context context, AdItem item) {
        super(context, item);
    }

    /**
     * Keeps the ad here and hands it to the card too. Set it through this method so both stay in
     * step.
     */
    public void setFeedAd(MMFeedAd feedAd) {
        this.feedAd = feedAd;
        setAd(feedAd);
    }

    /**
     * Stored as the card's bitmap, so getIcon returns this same logo.
     */
    public void setAdLogo(Bitmap logo) {
        setBitmap(logo);
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    /**
     * Null until setCtaText is called.
     */
    public String getButtonText() {
        return ctaText;
    }

    public Bitmap getIcon() {
        return getBitmap();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls();
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public View getVideoView() {
        return videoView;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    public void setChildAnimationRunnable(OverlayLayout.ChildLayout layout) {
        childLayout = layout;
    }

    public void setRemovalRunnable(OverlayTasks.Task task) {
        removalRunnable = task;
    }
}
