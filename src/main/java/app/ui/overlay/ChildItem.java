package app.ui.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import ad.core.entry.AdEntry;
import ad.core.entry.AdViewHolder;
import ad.core.model.AdCacheManager;
import ad.core.view.ViewHelper;
import ad.splash.impl.AdItem;
import app.ads.core.ui.listener.AdActionListener;
import app.ads.download.DownloadListener;
import app.ui.ads.OverlayPlacement;

// An ad's data item, as the ad handlers and views hold it: the overlay item of an AdItem.
public class ChildItem extends OverlayItem {
    public final AdItem item;
    public Object listener;

    public ChildItem(Context context, AdItem item) {
        // The placement is built from this same item, so its ready or failed reports refer to this
        // ad.
        super(context, new OverlayPlacement(item));
        this.item = item;
    }

    public void setBitmap(Bitmap bitmap) {
        setLogo(bitmap);
    }

    public Bitmap getBitmap() {
        return logo();
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public Object getAd() {
        return ad;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title();
    }

    public void setContainer(ViewGroup container) {
        adContainer = container;
    }

    public String getDescription() {
        return description();
    }

    public String getDesc() {
        return getDescription();
    }

    public String getIconUrl() {
        return iconUrl();
    }

    public String getAppName() {
        return appName();
    }

    public String getBrand() {
        return getAppName();
    }

    public String getImageUrl() {
        // Empty string rather than null when there are no addresses, including after release nulls
        // the list; only the first address is used.
        return imageUrls() != null && !imageUrls().isEmpty() ? imageUrls().get(0) : "";
    }

    public Bitmap getMediaBitmap() {
        return mediaBitmap();
    }

    public void setListener(AdActionListener listener) {
        this.listener = listener;
    }

    /**
     * Both overloads share one field, so the last listener set wins.
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public int getIndex() {
        return item.getSlotId();
    }

    public void destroy() {
        // Goes through OverlayItem.release, which recycles the logo, so getBitmap must not be
        // drawn afterwards.
        release();
    }

    // puts the item's container on the game screen, at its placement's layout, and hands it over
    public void showAd(AdEntry.Callback callback) {
        FrameLayout layout = AdCacheManager.getCache().getLayout(item.getLayoutName());
        // setContainer must have been called first; the container is used without a null check.
        View container = getContainer();
        // Moves the container only when it is not already in the target layout, so a repeated
        // showAd leaves it in place.
        if (container.getParent() != layout) {
            // A view can have only one parent; addView throws if it still has one.
            ViewHelper.removeFromParent(container);
            layout.addView(container);
        }
        // The click-view list is always empty; the layout's own params are cast, so its parent
        // must give FrameLayout.LayoutParams.
        callback.onBound(new AdViewHolder(container), new ArrayList<View>(), (FrameLayout.LayoutParams) layout.getLayoutParams());
    }
}
