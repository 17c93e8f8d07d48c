/*
 * Base FrameLayout for ad views that holds the ad item, its placement and the click views, and
 * leaves building and drawing to subclasses. The constructor records the item's placement and has
 * the subclass build its views. bindView checks the placement and the parent before handing off to
 * render. close stops the running animation and clears the child views. With argument 1 it also
 * notifies the listener, shows or tracks the placement, finishes it and releases the ad data.
 */
package renbezo.sdk.ads.render.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import renbezo.lib.text.codec.strings.StringStore;
import renbezo.lib.text.codec.strings.StringVault;
import renbezo.sdk.ads.model.AdPlacement;
import ad.splash.impl.ViewBinder;
import app.ui.overlay.ChildItem;
import renbezo.sdk.ads.render.TemplateHost;
import renbezo.sdk.base.support.log.Logger2;
import renbezo.sdk.base.support.ui.ViewTools;

/**
 * The fields are public and shared with subclasses, which fill clickViews, activeAnimator, binding
 * and adBitmap during rendering for close to release.
 */
public abstract class AbstractAdView extends FrameLayout implements AdView {

    public CloseListener closeListener;
    public ChildItem adData;
    public AdPlacement placement;
    public boolean ready;
    public TemplateHost.Binding binding;
    public List<View> clickViews = new ArrayList<>();
    public Animator activeAnimator;
    public List<AdPlacement> placements;
    public List<ChildItem> adItems;
    public Bitmap adBitmap;

    public AbstractAdView(Context context, ChildItem item) {
        this(context, null, item);
    }

    public AbstractAdView(Context context, AttributeSet set, ChildItem item) {
        this(context, set, 0, item);
    }

    /**
     * The two shorter constructors reach this one with a null attribute set and style 0. adData is
     * stored even for a null item, but placement and setUpViews are set up only when the item has
     * a placement.
     */
    public AbstractAdView(Context context, AttributeSet set, int defStyleAttr, ChildItem item) {
        super(context, set, defStyleAttr);
        adData = item;
        if (item != null && item.placement() != null) {
            adData = item;
            placement = item.placement();
            setUpViews();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void bindView(ViewBinder item) {
        // Without a placement nothing is rendered and the call only logs.
        if (placement == null) {
            Logger2.log(StringVault.decode(new byte[]{}, 228), StringStore.decode(new byte[]{}, 120));
            return;
        }
        // A view that already has a parent is not rendered again; the placement gets a listener
        // registered instead.
        if (getParent() != null) {
            Logger2.log(StringVault.decode(new byte[]{}, 121), StringStore.decode(new byte[]{}, 114) + this);
            placement.addListener(StringVault.decode(new byte[]{}, 171), StringVault.decode(new byte[]{}, 145), "", "");
            return;
        }
        render(item);
    }

    // from == 1 also notifies the close listener and releases the ad data
    public void close(int from) {
        // Each teardown stage has its own try block, so an exception in one still lets the later
        // stages run.
        try {
            if (activeAnimator != null) {
                activeAnimator.cancel();
                activeAnimator = null;
            }
        } catch (Exception e) {
            Logger2.logError(StringStore.decode(new byte[]{}, 33), StringStore.decode(new byte[]{}, 149), e);
        }
        try {
            removeAllViews();
            ViewTools.release(this);
            clickViews.clear();
        } catch (Exception e) {
            Logger2.logError(StringStore.decode(new byte[]{}, 244), StringStore.decode(new byte[]{}, 31), e);
        }
        if (adBitmap != null && !adBitmap.isRecycled()) {
            adBitmap = null;
        }
        // Any other value only clears the animator, the children and the bitmap, leaving the
        // listener, placement and adData in place.
        if (from == 1) {
            try {
                if (closeListener != null) {
                    closeListener.onClose();
                }
                if (placement != null) {
                    // A placement in state -1 is not shown; three track events are sent with its
                    // strings and target instead. Either way finish is called.
                    if (placement.getState() != -1) {
                        placement.show();
                    } else {
                        AdPlacement.track(placement.getString(StringStore.decode(new byte[]{}, 82)), AdPlacement.TrackEvent.presenter, placement.getTarget());
                        AdPlacement.track(placement.getString(StringVault.decode(new byte[]{}, 142)), AdPlacement.TrackEvent.addStateListener, placement.getTarget());
                        AdPlacement.track(placement.getString(StringVault.decode(new byte[]{}, 52)), AdPlacement.TrackEvent.handleStatePair, placement.getTarget());
                    }
                    placement.finish();
                }
            } catch (Exception e) {
                Logger2.logError(StringVault.decode(new byte[]{}, 47), StringStore.decode(new byte[]{}, 61), e);

            }
            // This is separate from the block above, so the ad data is destroyed and the
            // references are dropped even when the listener or the placement throws.
            try {
                if (adData != null) {
                    adData.destroy();
                    adData = null;
                }
                closeListener = null;
                binding = null;
                placement = null;
            } catch (Exception e) {
                Logger2.logError(StringVault.decode(new byte[]{}, 99), StringVault.decode(new byte[]{}, 134), e);
            }
        }
    }

    public abstract void setAdResources(ViewBinder item);

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View mediaView);

    public abstract void render(ViewBinder item);

    public abstract void attachListeners(ViewBinder item, String logType);

    public abstract void handleStatePair(TemplateHost host);

    /**
     * Called from the base constructor, so it runs before any subclass field initializers or
     * constructor body.
     */
    public abstract void setUpViews();

    public abstract String viewTag();

    public abstract boolean layoutViews();

    /**
     * Empty here; subclasses may override it.
     */
    @Override
    public void onClick() {

    }

    @Override
    public void closeAd() {
        // A close with argument 1, which also notifies the listener and releases the placement and
        // ad data.
        close(1);
    }



}
