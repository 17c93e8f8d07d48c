package app.sdk.core.ad.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.splash.impl.ViewBinder;
import app.async.task.dispatch.image.ImageLoader;
import app.ui.overlay.ChildItem;
import renbezo.sdk.ads.model.AdPlacement;
import renbezo.sdk.ads.render.TemplateHost;
import renbezo.sdk.ads.render.view.AbstractAdView;

// A shown native ad view: put on the host's screen once its own layout accepts the placement, filled
// with the ad's image or video, reporting clicks; laid out again when the configuration changes.
public abstract class AdLoader extends AbstractAdView {
    public AdLoader(Context context, ChildItem item) {
        super(context, item);
    }

    /**
     * Does nothing before a placement exists. Unlike render, it ignores the result of layoutViews.
     */
    public void onConfigurationChanged() {
        if (placement != null) {
            layoutViews();
            requestLayout();
        }
    }

    @Override
    public void render(ViewBinder host) {
        // If the layout rejects the placement, the view closes with 1 and nothing is bound.
        if (!layoutViews()) {
            close(1);
            return;
        }
        // The view is bound before listeners, resources and the placement are applied to its tag.
        host.bindView(this, viewTag());
        attachListeners(host, viewTag());
        setAdResources(host);
        placement.apply(viewTag(), placement.getPlacement());
    }

    // the ad's video, else its first image
    @Override
    public void setAdResources(ViewBinder host) {
        // Only a FeedAdViewHolder can give a video. Any other ad data always takes the image path.
        View video = adData instanceof ad.core.feed.view.FeedAdViewHolder
                ? ((ad.core.feed.view.FeedAdViewHolder) adData).getVideoView() : null;
        if (video != null) {
            setMediaViewParams(video);
        } else if (!getImageUrl().isEmpty()) {
            loadImage(getImageUrl(), new ImageLoader.Callback() {
                @Override
                public void deliver(String key, Bitmap bitmap) {
                    // The bitmap can arrive later. If the placement is gone by then, the bitmap is
                    // dropped.
                    if (placement != null) {
                        setImageViewParams(bitmap);
                    }
                }

                @Override
                public void report(String key, String message) {
                }
            });
        }
    }

    @Override
    public void handleStatePair(TemplateHost host) {
    }

    // the views a click on which is a click on the ad
    public void bindClicks() {
        // Null entries are skipped. A new listener replaces any earlier one, so calling this twice
        // does no harm.
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleClick();
                    }
                });
            }
        }
    }

    public void handleClick() {
        // A click does nothing without ad data.
        if (adData != null) {
            adData.item.onClick();
        }
    }

    public String getImageUrl() {
        return adData != null ? adData.getImageUrl() : "";
    }

    public void loadImage(String url, ImageLoader.Callback callback) {
        ImageLoader.getInstance().load(getContext(), url, callback);
    }

    /**
     * CENTER_CROP fills the view and crops the overflow. A null bitmap gives an empty view.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
        return image;
    }

    // the ad mark, the ad's logo, in the given layout
    public void setGGLogo(LinearLayout layout) {
        // Each call adds another ImageView, so calling it twice shows the logo twice.
        if (layout != null && adData != null && adData.getBitmap() != null) {
            layout.addView(createImageView(getContext(), adData.getBitmap()));
        }
    }

    // the call to action
    public void setDownloadListener(TextView view) {
        // Unlike setGGLogo, there is no null check, so view must not be null.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });
    }

    // how long the close button waits, in ms ("closeDelayMs" of the placement)
    public int getDelayMs(AdPlacement slot) {
        // optInt gives 0 when the key is missing or not a number, so the button then does not
        // wait.
        return slot.placement.optInt("closeDelayMs");
    }
}
