/*
 * Holds the data and views for one overlay ad slot: text fields, bitmaps, image URLs, the
 * container view and callback hooks. Callers fill these public fields directly. Each of the two
 * layout methods first hands the views and params to its optional callback. It then reports one of
 * two outcomes to the placement, chosen by isReady, and releases the placement. release() tears
 * the object down, calling prepare on the placement before clearing fields and dispose after, so
 * most getters return null afterwards.
 */
package app.ui.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import logger.Logger2;
import app.ui.ads.OverlayPlacement;
import app.util.strings.EncodedStrings;
import app.util.strings.EncodedText;

public class OverlayItem {
    public OverlayPlacement placement;

    public Bitmap logo;

    public AdEvent groupLayout;

    public List<String> imageUrls = new ArrayList<>();

    public View adContainer;

    public Bitmap mediaBitmap;

    public String description;

    public String getCurrentOrLastActivity;

    public String title;

    public String iconUrl;

    public String handleStatePair;

    public String appName;

    public Object ad;

    public ActivityHolder adListener;

    public AdMarker marker;

    public AdRuntime childLayout;

    public OverlayItem() {
    }

    public OverlayItem(Context context, OverlayPlacement placement) {
        this.placement = placement;
    }

    public View getContainer() {
        return this.adContainer;
    }

    public void setLogo(Bitmap bitmap) {
        this.logo = bitmap;
    }

    public String description() {
        return this.description;
    }

    public void layoutGroup(ViewGroup data, List<View> templateItems, ViewGroup.LayoutParams params) {
        // The cast makes Java pick the FrameLayout overload instead of recursing here; params of
        // any other LayoutParams class throw ClassCastException.
        layoutGroup(data, templateItems, (FrameLayout.LayoutParams) params);
    }

    public void layoutChild(CloseListener data, List<View> templateItems, FrameLayout.LayoutParams params) {
        // The callback runs before the placement is reported to and released; a null callback
        // skips only this step, and the report still happens.
        if (childLayout != null) {
            childLayout.onLayoutChild(data, templateItems, params);
        }
        // An id of -1 marks a slot that has nothing to report
        if (placement != null && placement.getId() != -1) {
            // isReady selects which of two encoded argument pairs is passed to apply; release
            // follows in both branches.
            if (placement.isReady()) {
                placement.apply(EncodedStrings.loadLimit(new byte[]{}, 218), EncodedText.loadLimit(new byte[]{}, 3));
            } else {
                placement.apply(EncodedStrings.loadLimit(new byte[]{}, 33), EncodedText.loadLimit(new byte[]{}, 217));
            }
            placement.release();
        }
    }

    public String title() {
        return this.title;
    }

    public void setAdConfig(EmptyStub displayData) {
        this.adConfig = displayData;
    }

    public Bitmap logo() {
        return this.logo;
    }

    public OverlayPlacement placement() {
        return this.placement;
    }

    public String iconUrl() {
        return this.iconUrl;
    }

    public String appName() {
        return this.appName;
    }

    /**
     * Returns the getCurrentOrLastActivity string, not the adConfig field that setAdConfig writes.
     */
    public String adConfig() {
        return this.getCurrentOrLastActivity;
    }

    public Bitmap mediaBitmap() {
        return this.mediaBitmap;
    }

    public List<String> imageUrls() {
        return this.imageUrls;
    }

    public String addStateListener() {
        return this.handleStatePair;
    }

    public EmptyStub adConfig;

    /**
     * Same flow as layoutChild, but the groupLayout callback receives a ViewGroup instead of a
     * CloseListener.
     */
    public void layoutGroup(ViewGroup data, List<View> templateItems, FrameLayout.LayoutParams params) {
        if (groupLayout != null) {
            groupLayout.onLayoutGroup(data, templateItems, params);
        }
        if (placement != null && placement.getId() != -1) {
            if (placement.isReady()) {
                placement.apply(EncodedStrings.loadLimit(new byte[]{}, 78), EncodedStrings.loadLimit(new byte[]{}, 247));
            } else {
                placement.apply(EncodedText.loadLimit(new byte[]{}, 99), EncodedText.loadLimit(new byte[]{}, 197));
            }
            placement.release();
        }
    }

    // Releases the bitmaps, listeners and views held by this object
    public void release() {
        if (placement != null) {
            placement.prepare();
        }
        Logger2.log(EncodedStrings.loadLimit(new byte[]{}, 50), EncodedText.loadLimit(new byte[]{}, 85));
        // The isRecycled check skips bitmaps already recycled elsewhere; mediaBitmap below only
        // has its reference dropped.
        if (logo != null && !logo.isRecycled()) {
            logo.recycle();
        }
        logo = null;
        mediaBitmap = null;
        if (ad != null) {
            ad = null;
        }
        // After clearing and nulling, imageUrls() returns null, and this null check lets a second
        // release() pass without a NullPointerException.
        if (imageUrls != null) {
            imageUrls.clear();
            imageUrls = null;
        }
        if (marker != null) {
            marker = null;
        }
        if (groupLayout != null) {
            groupLayout = null;
        }
        if (adConfig != null) {
            adConfig = null;
        }
        if (adListener != null) {
            adListener = null;
        }
        // placement is disposed but not set to null, so placement() still returns it afterwards.
        if (placement != null) {
            placement.dispose();
        }
        if (adContainer != null) {
            adContainer = null;
        }
    }

    /**
     * Hook run by layoutChild before the placement report; set through the public childLayout
     * field.
     */
    public interface AdRuntime {
        void onLayoutChild(CloseListener word, List<View> templateItems, FrameLayout.LayoutParams params);
    }

    public interface EmptyStub {
    }

    /**
     * Hook run by layoutGroup before the placement report; set through the public groupLayout
     * field.
     */
    public interface AdEvent {
        void onLayoutGroup(ViewGroup data, List<View> templateItems, FrameLayout.LayoutParams params);
    }

    public interface AdMarker {
    }

    public interface ActivityHolder {
        void presenter();

        void application();

        void baseActivity();

        void addStateListener();

        void loadLimit();

        void onError(int errorCode, String errorMessage);
    }
}
