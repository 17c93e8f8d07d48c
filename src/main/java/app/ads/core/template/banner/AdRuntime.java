/*
 * Builds a banner ad template. initView inflates a main layout with a media container and a
 * separate bottom layout for the title, description, button and icon. It registers their ids with
 * a ViewBinder and adds the text views as click targets. Content then arrives either as a bitmap
 * through setImageViewParams, which stacks a background, a mask and the centered image in the
 * media container, or as a ready view through setMediaViewParams. backgroundBitmap holds the
 * current background and is recycled in release, and the bottom layout is handed out only through
 * getBottomView.
 */
package app.ads.core.template.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.widget.AdContainerLayout;
import com.zentetor.tysj.mi.R;

import app.ads.core.template.AdParams;
import app.ads.core.template.base.BaseTemplateView;
import app.ads.core.template.binder.ViewBinder;
import app.ads.support.common.image.loader.ImageLoadCallback;
import app.ads.support.common.log.LoggerLogin;
import app.support.codec.common.pool.StringPool;
import app.support.codec.common.pool.StringTable;

public class AdRuntime extends BaseTemplateView {
    private static final String TAG = AdRuntime.class.getSimpleName();

    /**
     * The bottom layout is inflated on its own and never added to this view. Callers reach it only
     * through getBottomView.
     */
    private RelativeLayout adContainer;
    private ImageView adIconView;
    private View rootView;
    /**
     * Children are drawn in the order they are added: first the background layers, then the ad
     * image or media view on top.
     */
    private AdContainerLayout mediaContainer;
    /**
     * Holds either the RGB_565 copy made in setImageViewParams or the bitmap delivered by the
     * loader. It is recycled and set to null in release.
     */
    private Bitmap backgroundBitmap;
    private View.OnClickListener clickListener;
    private ImageView iconView;

    public AdRuntime(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void initView() {
        //条形广告模版
        rootView = inflate(getContext(), R.layout.zoe, null);
        // The binder is given the ids of the media, title, description and button views so the
        // base template can find them in the root.
        viewBinder = new ViewBinder(rootView);
        viewBinder.setMediaViewId(R.id.nj6);
        mediaContainer = rootView.findViewById(R.id.nj6);
        adIconView = rootView.findViewById(R.id.mkx);
        // These views belong to the bottom layout, not to rootView, so their lookups must go
        // through adContainer.
        adContainer = (RelativeLayout) inflate(getContext(), R.layout.xsj, null);
        final TextView tvTittle = adContainer.findViewById(R.id.tv_tittle);
        iconView = adContainer.findViewById(R.id.ivy);
        viewBinder.setTitleViewId(R.id.tv_tittle);
        final TextView tvDesc = adContainer.findViewById(R.id.tv_desc);
        viewBinder.setDescViewId(R.id.tv_desc);
        final TextView tvBtn = adContainer.findViewById(R.id.tv_btn);
        viewBinder.setButtonViewId(R.id.tv_btn);
        viewBinder.setMediaViewId(R.id.nj6);
        tvTittle.setText(adParams.getTitle());
        tvDesc.setText(adParams.getDesc());
        tvBtn.setText(adParams.getButtonText());
        // Only the title, description and button become click targets; the media container is not
        // added here.
        clickViews.add(tvTittle);
        clickViews.add(tvDesc);
        clickViews.add(tvBtn);
        if (adParams.getIcon() != null) {
            adIconView.setImageBitmap(adParams.getIcon());
        }
        final FrameLayout.LayoutParams flBaseViewParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        flBaseViewParams.gravity = Gravity.CENTER;
        // The root layout fills this view and is centered in it.
        addView(rootView, flBaseViewParams);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.r51);
        // The same bitmap is also shown as the small icon in the bottom layout.
        iconView.setImageBitmap(bitmap);
        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        final FrameLayout.LayoutParams flImageViewParams
                = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        flImageViewParams.gravity = Gravity.CENTER;
        // An image below 150 pixels in either dimension keeps its own size instead of being
        // stretched. For example, a 120x300 bitmap gets a centered 120 by 300 layout, while a
        // 200x200 bitmap fills the container.
        if (bitmapWidth < 150 || bitmapHeight < 150) {
            flImageViewParams.width = bitmapWidth;
            flImageViewParams.height = bitmapHeight;
        }
        // The copy gives the template a bitmap of its own to recycle in release. RGB_565 drops
        // alpha and uses two bytes per pixel.
        backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // The background layers go in before the image so that the image is drawn above them.
        fillContainer(mediaContainer, backgroundBitmap);
        mediaContainer.addView(imageView, flImageViewParams);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        mediaContainer.addView(mediaView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // The icon is fetched only for a non-empty URL, and the Glide request is tied to the media
        // view's context.
        if (!TextUtils.isEmpty(adParams.getIconUrl())) {
            Glide.with(mediaView.getContext()).load(adParams.getIconUrl()).into(iconView);
        }
    }

    /**
     * Given a bitmap, this adds a center-cropped copy of it with a stretched mask on top.
     * Otherwise it adds empty placeholders, fills them from the image URL later, or falls back to
     * a plain background color when there is no URL.
     */
    private void fillContainer(AdContainerLayout container, Bitmap icon) {
        if (icon != null) {
            ImageView image = createImageView(getContext(), icon);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ImageView mask = new ImageView(getContext());
            mask.setScaleType(ImageView.ScaleType.FIT_XY);
            mask.setImageResource(R.drawable.p84);
            container.addView(mask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The placeholder and mask are added right away, so the layering is already in
                // place before the asynchronous load finishes.
                ImageView image = createImageView(getContext(), null);
                FrameLayout.LayoutParams paramsImage = new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                paramsImage.gravity = Gravity.CENTER;
                container.addView(image, paramsImage);
                ImageView mask = new ImageView(getContext());
                mask.setScaleType(ImageView.ScaleType.FIT_XY);
                mask.setImageResource(R.drawable.p84);
                container.addView(mask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new ImageLoadCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // If adSlot is null, the callback only logs and leaves every view
                        // unchanged.
                        if (adSlot == null) {
                            LoggerLogin.e(StringPool.decode(new byte[]{}, 10),
                                    StringPool.decode(new byte[]{}, 16));
                            return;
                        }
                        if (bitmap == null) {
                            LoggerLogin.d(logTag(), StringPool.decode(new byte[]{}, 103));
                            // A load that returns no bitmap leaves the image empty and colors the
                            // container instead.
                            container.setBackgroundColor(Color.parseColor(StringPool.decode(new byte[]{}, 49)));
                            return;
                        }
                        LoggerLogin.d(logTag(), StringTable.decode(new byte[]{}, 25));
                        // Storing the loaded bitmap here makes release recycle it together with
                        // the template.
                        backgroundBitmap = bitmap;
                        image.setImageBitmap(backgroundBitmap);
                    }

                    @Override
                    public void onError(String url, String error) {
                        if (adSlot == null) {
                            LoggerLogin.e(StringTable.decode(new byte[]{}, 242),
                                    StringTable.decode(new byte[]{}, 159));
                            return;
                        }
                        LoggerLogin.d(logTag(), StringTable.decode(new byte[]{}, 160) + error);
                        // On a load error, the container gets a background color, and the
                        // placeholder stays empty.
                        container.setBackgroundColor(Color.parseColor(StringPool.decode(new byte[]{}, 241)));
                    }
                });
            } else {
                //无图 底色
                container.setBackgroundColor(Color.parseColor(StringTable.decode(new byte[]{}, 205)));
            }
        }
        // This runs on every branch, before any asynchronous load has finished.
        LoggerLogin.d(TAG, StringPool.decode(new byte[]{}, 109));
    }

    @Override
    public boolean isClickable() {
        // Always reports the template as clickable, whatever content was set.
        return true;
    }

    public RelativeLayout getBottomView() {
        return adContainer;
    }

    @Override
    public String getTemplateType() {
        return StringPool.decode(new byte[]{}, 62);
    }

    private static String logTag() {
        return TAG;
    }

    @Override
    public void release() {
        // The message is logged before the base release runs. The background is recycled after it.
        LoggerLogin.e(TAG, StringTable.decode(new byte[]{}, 147) + adSlot.getTitle());
        super.release();
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            // Setting the field to null makes a second call to release skip the recycle.
            backgroundBitmap = null;
        }
    }
}
