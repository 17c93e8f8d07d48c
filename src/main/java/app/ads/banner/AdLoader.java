/*
 * Builds a bottom-aligned banner ad view out of an inflated layout, a media container sized to
 * 16:9 of the banner height, and text fields filled from adData. initViews must run first, because
 * it sets the view references that the other methods use. setImageViewParams and
 * setMediaViewParams both call fillContainer, which puts a background image and an overlay under
 * the content; when no bitmap is given, fillContainer loads the background asynchronously from
 * getImageUrl. bindItem starts an endlessly repeating animation on the title, and close recycles
 * the background bitmap that the view holds.
 */
package app.ads.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.widget.RatioFrameLayout;
import com.zentetor.tysj.mi.R;

import app.ads.download.DownloadListener;
import app.ads.image.ImageLoadListener;
import app.ui.overlay.ChildItem;
import app.ui.overlay.base.BaseAdView;
import ad.splash.impl.AdItem;
import app.ui.overlay.item.ItemData;
import ad.splash.impl.ViewBinder;
import app.util.Logger2;
import app.util.ScreenUtil;
import app.util.StringDecoder;
import app.util.TextDecoder;

public class AdLoader extends BaseAdView {
    /**
     * Media container whose width initViews sets; children draw in the order added, so background
     * and overlay go in before the image or media view.
     */
    public RatioFrameLayout adContainer;
    public ViewGroup rootView;
    /**
     * Background bitmap this view holds, either an RGB_565 copy or the bitmap the async load
     * returned; close recycles it.
     */
    public Bitmap backgroundBitmap;
    public TextView titleView;
    public RelativeLayout descView;
    /**
     * Horizontal row created in code rather than inflated, placed at the bottom-right of descView,
     * and passed to setGGLogo.
     */
    public LinearLayout iconView;

    static {
        StringDecoder.decode(new byte[]{}, 233);
    }

    /**
     * Banner height in dp; fillLayout uses it for the view height and initViews for the container
     * width, and because it is static, a change reaches every instance that lays out afterwards.
     */
    public static int bannerHeightDp= 100;

    public AdLoader(Context context, ChildItem adItem) {
        super(context, adItem);
    }

    /**
     * Returns the same field as getPendingAdItem; the load callbacks use both to check that the
     * item is still set before touching views.
     */
    public static AdItem getAdItem(AdLoader adLoader) {
        return adLoader.adItem;
    }

    public static AdItem getPendingAdItem(AdLoader adLoader) {
        return adLoader.adItem;
    }

    /**
     * Stores the bitmap and returns it unchanged so the callback can set and read it in one place.
     */
    public static Bitmap setBitmap(AdLoader adLoader, Bitmap bitmap) {
        adLoader.backgroundBitmap= bitmap;
        return bitmap;
    }

    public static Bitmap getBitmap(AdLoader adLoader) {
        return adLoader.backgroundBitmap;
    }

    @Override
    public void setDownloadListener(final TextView downloadText) {
        adData.setListener(new DownloadListener() {
        });
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // 创建图片视图
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.r51);
        // 获取图片尺寸
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        imageParams.gravity = Gravity.CENTER;
        // Only square bitmaps under 150 px keep their pixel size, so a 120x120 image is drawn at
        // 120x120 and centered, while 300x300 or 200x100 stays MATCH_PARENT and is scaled by
        // FIT_CENTER.
        if (imageWidth == imageHeight) {
            // 小方图（边长小于150）保持原始尺寸
            if (imageWidth < 150 || imageHeight < 150) {
                imageParams.width = imageWidth;
                imageParams.height = imageHeight;
            }
        }
        // The background gets a mutable RGB_565 copy, 2 bytes per pixel with no alpha, and the
        // ImageView keeps the original, so close recycles only the copy.
        backgroundBitmap= bitmap.copy(Bitmap.Config.RGB_565, true);
        fillContainer(adContainer, backgroundBitmap);
        // Added after fillContainer so the image sits above the background and overlay.
        adContainer.addView(imageView, imageParams);
        setGGLogo(iconView);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // Uses the media bitmap as background when adData has one, otherwise fillContainer falls
        // back to the image URL.
        fillContainer(adContainer, adData.getMediaBitmap());
        adContainer.addView(mediaView, mediaParams);
        setGGLogo(iconView);
    }

    /**
     * Chooses one of three paths: a bitmap is shown at once with an overlay, a non-empty URL gets
     * a placeholder plus overlay and an async load, and anything else gets a plain background
     * color.
     */
    public final void fillContainer(final FrameLayout container, Bitmap mediaBitmap) {
        if (mediaBitmap != null) {
            ImageView bgif = createImageView(getContext(), mediaBitmap);
            // 添加背景图
            container.addView(bgif, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // 添加遮罩层（在背景图之上）
            ImageView blurEffect = new ImageView(getContext());
            blurEffect.setScaleType(ImageView.ScaleType.FIT_XY);
            blurEffect.setImageResource(R.drawable.p84);
            container.addView(blurEffect, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();

            if (!TextUtils.isEmpty(imageUrl)) {
                // The empty placeholder is added now so the overlay stays above it; its bitmap
                // arrives later in onImageLoaded.
                final ImageView bgif = createImageView(getContext(), null);
                // 添加背景图
                container.addView(bgif, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // 添加遮罩层（在背景图之上）
                ImageView blurEffect = new ImageView(getContext());
                blurEffect.setScaleType(ImageView.ScaleType.FIT_XY);
                blurEffect.setImageResource(R.drawable.p84);
                container.addView(blurEffect, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // 异步加载背景图
                loadImage(imageUrl, new ImageLoadListener() {
                    @Override
                    public void onImageLoaded(String url, Bitmap bitmap) {
                        // If the ad item was cleared before the load finished, this only logs and
                        // leaves the views alone.
                        if (getPendingAdItem(AdLoader.this) == null) {
                            Logger2.logError(TextDecoder.decode(new byte[]{}, 237), TextDecoder.decode(new byte[]{}, 53));
                            return;
                        }

                        // A null bitmap counts as a failed load and falls back to a background
                        // color on the container.
                        if (bitmap == null) {
                            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 46), TextDecoder.decode(new byte[]{}, 171));
                            // 使用默认背景色
                            container.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 10)));
                            return;
                        }

                        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 44), TextDecoder.decode(new byte[]{}, 24));
                        // Replaces backgroundBitmap with the loaded bitmap, so close recycles this
                        // one.
                        setBitmap(AdLoader.this, bitmap);
                        bgif.setImageBitmap(getBitmap(AdLoader.this));
                    }

                    @Override
                    public void onImageFailed(String url, String error) {
                        if (getAdItem(AdLoader.this) == null) {
                            Logger2.logError(TextDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 113));
                            return;
                        }

                        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 153) + error);
                        container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 226)));
                    }
                });
            } else {
                // Neither a bitmap nor a URL is available, so only a background color is set.
                container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 218)));
            }
        }

        // Logged on all three paths, including right after an async load has only been started.
        Logger2.logInfo(TextDecoder.decode(new byte[]{}, 223), TextDecoder.decode(new byte[]{}, 221));
    }

    @Override
    public void bindItem(ItemData adItem, String materialData) {
        super.bindItem(adItem, materialData);
        AnimatorSet pauseSet = new AnimatorSet();
        // Thirteen keyframes swing the property between +15 and -15 around 0, and the set's 1000
        // ms duration is applied to this child animator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(titleView, TextDecoder.decode(new byte[]{}, 157),
                0, 15, 0, -15, 0, 15, 0, -15, 0, 15, 0, -15, 0);
        // With infinite repeat on the child, the set never finishes by itself and keeps running
        // until it is stopped.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        pauseSet.setDuration(1000);
        pauseSet.play(animator);
        activeAnimator = pauseSet;
        activeAnimator.start();
    }

    @Override
    public void initViews() {
        // 加载布局
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.gzy, null);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Full width with wrapped height, pinned to the bottom of this view.
        adParams.gravity = Gravity.BOTTOM;
        addView(rootView, adParams);

        // 初始化视图引用
        descView = findViewById(R.id.z9h);
        titleView = findViewById(R.id.wgd);
        TextView appNameView = findViewById(R.id.title_text);
        TextView adDescView = findViewById(R.id.zcx);
        adContainer = findViewById(R.id.k22);
        ImageView closeBtn = findViewById(R.id.gug);

        iconView = new LinearLayout(getContext());
        iconView.setOrientation(LinearLayout.HORIZONTAL);
        // The id is set before the binder below calls bindIconView with the same id, so the
        // binding can find this code-built view.
        iconView.setId(R.id.clp);
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        descView.addView(iconView, iconLayoutParams);

        // Each bound id matches a view found above, so the binder and the fields refer to the same
        // views.
        ViewBinder viewBinder = new ViewBinder(rootView);
        viewBinder.bindTitle(R.id.wgd);
        viewBinder.bindAdContainer(R.id.k22);
        viewBinder.bindIconView(R.id.clp);
        viewBinder.bindAppName(R.id.title_text);
        viewBinder.bindDesc(R.id.zcx);
        binding = viewBinder;

        ViewGroup.LayoutParams changeContainerLayout = adContainer.getLayoutParams();
        // Width is the banner height in pixels times 16/9, with integer division after the
        // multiplication; a height of 300 px gives 300*16/9 = 533.
        changeContainerLayout.width = ScreenUtil.Size.getHeight(getContext(), bannerHeightDp) * 16 / 9;
        adContainer.setLayoutParams(changeContainerLayout);

        // descView, the media container, the title and the app name take ad clicks, but the close
        // button and the description text do not.
        clickViews.add(descView);
        clickViews.add(adContainer);
        clickViews.add(titleView);
        clickViews.add(appNameView);

        // 设置数据
        String description = "";
        if (!TextUtils.isEmpty(adData.getDescription())) {
            description = adData.getDescription();
        }

        if (!TextUtils.isEmpty(description)) {
            adDescView.setText(description);
        } else {
            // INVISIBLE rather than GONE keeps the description's space, so the rest of the layout
            // does not shift.
            adDescView.setVisibility(View.INVISIBLE);
        }

        String title = adData.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText(TextDecoder.decode(new byte[]{}, 24));
        }

        appNameView.setText(!TextUtils.isEmpty(adData.getAppName()) ? adData.getAppName() : StringDecoder.decode(new byte[]{}, 32));

        // 设置点击事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through this class's close, which also recycles the background bitmap.
                close();
            }
        });

        // Called last, after adData has been read and the views are in place.
        setDownloadListener(titleView);
    }

    @Override
    public String getLabel() {
        return TextDecoder.decode(new byte[]{}, 61);
    }

    @Override
    public boolean fillLayout() {
        // Gives the view the full width and the banner height in pixels, the same value initViews
        // uses to size the container; this method always returns true.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.Size.getHeight(getContext(), bannerHeightDp)));
        return true;
    }

    @Override
    public void close() {
        // The base close runs first, then the bitmap is recycled and set to null, so a second
        // close skips the recycle.
        super.close();
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }
}
