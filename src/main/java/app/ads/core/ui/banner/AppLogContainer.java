/*
 * A banner ad view that inflates one of two layouts picked by the presenter's layout type and
 * fills in its title, label and description text. It then fills a container that keeps a set ratio
 * with either an image or a media view, plus a logo row at the bottom right. setImageViewParams,
 * setMediaViewParams and setAdData rely on fields that bindViews fills, so bindViews must run
 * before them. setAdData shows the platform icon, at once or after a delay, and starts an endless
 * pulse on the button. displayedBitmap is shared by the image path, the async background loader
 * and recycleBitmap.
 */
package app.ads.core.ui.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.widget.RatioFrameLayout;
import com.zentetor.tysj.mi.R;

import ad.splash.impl.AdItem;
import app.ads.core.data.AdPresenter;
import app.ui.overlay.ChildItem;
import app.ads.core.ui.base.BaseAdView;
import ad.splash.impl.ViewBinder;
import app.ads.core.ui.listener.AdActionListener;
import app.ads.loader.common.image.ImageLoadCallback;
import app.ads.loader.common.log.AdLogger;
import app.common.util.text.decode.StringDecoder;
import app.common.util.text.decode.TextDecoder;

public class AppLogContainer extends BaseAdView {
    /**
     * Layout type: 16 or 17 once initLayout has run, because any other value is forced to 16;
     * formatCode reads it.
     */
    public int type;
    public int baseContainerLayout;
    public TextView tv;
    public LinearLayout logoLayout;
    public TextView tagView;
    public ImageView platformIconView;
    /**
     * The bitmap currently shown: the RGB_565 copy made in setImageViewParams or the bitmap from a
     * finished URL load. recycleBitmap frees it.
     */
    public Bitmap displayedBitmap;
    public TextView tvDesc;
    public RatioFrameLayout rflContainer;
    /**
     * The R.id.z9h view found in the inflated layout; it is the root for the ViewBinder, the
     * button lookup and the layout listener.
     */
    public View descView;
    public AppLogContainer(final Context context, final ChildItem adCallback) {
        super(context, adCallback);
    }
    /**
     * 设置view事件
     */
    private void setViewListener(TextView main) {
        setOnClickListener(new OnClickListener() {
            public void onClick(View view) {

            }
        });
        adData.setListener(new AdActionListener() {

        });
        // Runs on every layout pass. If the R.id.xcx child is smaller than descView in either
        // dimension, it is stretched to descView's size, which causes another pass. Example:
        // descView 600x300 and child 600x200 gives a resize to 600x300; on the next pass the sizes
        // match and the listener removes itself.
        descView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) descView.getLayoutParams();
                int adWidth = descView.getWidth();
                int adHeight = descView.getHeight();
                View view = descView.findViewById(R.id.xcx);
                int iconWidth = view.getWidth();
                int iconHeight = view.getHeight();
                // 子视图未铺满时按外层尺寸重设，铺满后移除监听
                if (iconWidth < adWidth || iconHeight < adHeight) {
                    view.getLayoutParams().width = adWidth;
                    view.getLayoutParams().height = adHeight;
                    view.setLayoutParams(view.getLayoutParams());
                } else {
                    descView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Tapping the platform icon frees the inherited bitmaps as well as displayedBitmap.
        platformIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleBitmap();
            }
        });
    }

    /**
     * 设置图片View参数
     */
    @Override
    public void setImageViewParams(Bitmap img) {
        // Children are stacked in add order: background first, then this image, then the logo row,
        // so each later child draws over the earlier ones.
        ImageView imageView = new ImageView(getContext());
        // 设置ImageView的缩放类型为fitCenter
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(img);
        imageView.setId(R.id.r51);
        // 创建布局参数并设置gravity
        FrameLayout.LayoutParams imageViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        imageViewLayoutParams.gravity = Gravity.CENTER;
        // The background and displayedBitmap use a mutable RGB_565 copy, so recycleBitmap later
        // frees the copy and leaves img alone.
        displayedBitmap = img.copy(Bitmap.Config.RGB_565, true);
        addBackground(rflContainer, displayedBitmap);
        rflContainer.addView(imageView, imageViewLayoutParams);
        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        rflContainer.addView(logoLayout, logoLayoutParams);
        setGGLogo(logoLayout);
    }


    /**
     * 设置媒体View参数
     */
    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams vp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        vp.gravity = Gravity.CENTER;
        // Media ads always get a fixed 1.6 ratio on the container, whatever size the media view
        // has.
        float Ratio = 1.6F;
        rflContainer.setRatio(Ratio);
        AdLogger.logWarn(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 242) + Ratio);
        // A null bitmap from adData makes addBackground fall back to loading the image URL.
        addBackground(rflContainer, adData.getBitmap());
        // A ConstraintLayout is added without the centered match-parent params, so its own layout
        // params, or the container defaults, apply.
        if (view instanceof ConstraintLayout) {
            rflContainer.addView(view);
        } else {
            rflContainer.addView(view, vp);
        }
        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        rflContainer.addView(logoLayout, logoLayoutParams);
        setGGLogo(logoLayout);
    }

    /**
     * Only a 4-character string in layout type 16 is changed: a decoded separator goes between its
     * halves, so "ABCD" becomes "AB", separator, "CD". Null, empty, other lengths and type 17 are
     * returned as given.
     */
    public final String formatCode(String input) {
        if (!TextUtils.isEmpty(input) && input.length() == 4 && type == 16) {
            return input.substring(0, 2) + TextDecoder.decode(new byte[]{}, 229) + input.substring(2);
        }
        return input;
    }

    @Override
    public void setAdData(AdItem adCallback, String json) {
        super.setAdData(adCallback, json);
        // A positive delay posts the reveal to a Handler on the current thread's looper; zero or
        // less shows the icon right away.
        int delay = getDelayMs(adPresenter);
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPlatformIconView(AppLogContainer.this).setVisibility(VISIBLE);
                }
            }, delay);
        } else {
            platformIconView.setVisibility(VISIBLE);
        }

        View button = descView.findViewById(R.id.btn_layout);

        // 创建AnimatorSet来管理两个动画
        AnimatorSet animatorSet = new AnimatorSet();

        // Each animator scales its property from 1 to 0.8 and back, repeating forever; the set's
        // duration applies to both, so each pulse lasts one second.
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(button, StringDecoder.decode(new byte[]{}, 155), 1f, 0.8f, 1f);
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(button, StringDecoder.decode(new byte[]{}, 0), 1f, 0.8f, 1f);

        firstAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        secondAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        // 设置动画时长为1秒
        animatorSet.setDuration(1000);

        // 同时播放两个动画
        animatorSet.play(firstAnimator).with(secondAnimator);
        // Kept in the inherited activeAnimator field, so the endless animation stays reachable
        // after this method returns.
        activeAnimator = animatorSet;
        // 开始动画
        animatorSet.start();
    }


    @Override
    public void bindViews() {
        // Must come first, because it inflates the layout and sets descView, which the binder and
        // the lookups below need.
        initLayout();
        ViewBinder binder = new ViewBinder(descView);
        binder.bindDesc(R.id.wgd);
        binder.bindContainer(R.id.k22);
        binder.bindLogo(R.id.clp);
        binder.bindTitle(R.id.title_text);
        binder.bindLabel(R.id.zcx);
        binding = binder;
        platformIconView = (ImageView) findViewById(R.id.gug);
        // The logo row is built in code rather than taken from the layout; setImageViewParams or
        // setMediaViewParams later add it to the container.
        logoLayout = new LinearLayout(getContext());
        tv = (TextView) findViewById(R.id.title_text);
        rflContainer = (RatioFrameLayout) findViewById(R.id.k22);
        tagView = (TextView) findViewById(R.id.zcx);
        tvDesc = (TextView) findViewById(R.id.wgd);
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.clp);
        // descView, the container and the description text are always registered as click targets;
        // the title view is added below only if it exists.
        clickViews.add(descView);
        clickViews.add(rflContainer);
        clickViews.add(tvDesc);
        String title = "";
        if (!TextUtils.isEmpty(adData.getTitle())) {
            title = adData.getTitle();
        }
        // The ad title goes into the label view. When it is empty the label is made INVISIBLE, so
        // its space in the layout is kept.
        if (!TextUtils.isEmpty(title)) {
            tagView.setText(title);
        } else {
            tagView.setVisibility(INVISIBLE);
        }
        // The icon URL string becomes the description text, with a decoded default when it is
        // empty, and is then passed through formatCode.
        String plat = adData.getIconUrl();
        String mainText = "";
        if (!TextUtils.isEmpty(plat)) {
            mainText = plat;
        } else {
            mainText = TextDecoder.decode(new byte[]{}, 46);
        }
        mainText=formatCode(mainText);
        tvDesc.setText(mainText);
        // tv is null when the inflated layout has no title_text view; the description and its
        // click target are then skipped.
        if (tv != null) {
            String desc = "";
            if (!TextUtils.isEmpty(adData.getDesc())) {
                desc = adData.getDesc();
            } else {
                desc = TextDecoder.decode(new byte[]{}, 18);
            }
            tv.setText(desc);
            clickViews.add(tv);
        }
        setViewListener(tvDesc);
        // Stays hidden until setAdData reveals it.
        platformIconView.setVisibility(INVISIBLE);
    }

    /**
     * 用图片加载到背景
     */
    public final void addBackground(final RatioFrameLayout outerData, Bitmap extData) {
        // Both image branches stack an image view under a FIT_XY p84 overlay that fills the
        // container. A given bitmap is shown at once. Otherwise the URL is loaded asynchronously
        // into the empty image view. If there is no URL, or the load fails or returns null, only a
        // solid background colour is set.
        if (extData != null) {
            outerData.addView(createImageView(getContext(), extData), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // 创建一个ImageView用于显示图片
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.p84);
            outerData.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                final ImageView image = createImageView(getContext(), null);
                outerData.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // 创建一个ImageView用于显示图片
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.p84);
                outerData.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(url, new ImageLoadCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // If the presenter is null by the time the callback runs, it logs and
                        // returns without touching any view.
                        if (getAdConfig(AppLogContainer.this) == null) {
                            AdLogger.logError(TextDecoder.decode(new byte[]{}, 28), TextDecoder.decode(new byte[]{}, 103));
                            return;
                        }
                        if (bitmap == null) {
                            AdLogger.logWarn(TextDecoder.decode(new byte[]{}, 32), TextDecoder.decode(new byte[]{}, 12));
                            outerData.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 82)));
                            return;
                        }
                        AdLogger.logWarn(TextDecoder.decode(new byte[]{}, 70), TextDecoder.decode(new byte[]{}, 216));
                        // The loaded bitmap becomes displayedBitmap, so a later recycleBitmap
                        // frees it.
                        displayedBitmap=bitmap;
                        image.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(String url, String error) {
                        if (getPresenterOf(AppLogContainer.this) == null) {
                            AdLogger.logError(TextDecoder.decode(new byte[]{}, 197), TextDecoder.decode(new byte[]{}, 17));
                            return;
                        }
                        AdLogger.logWarn(TextDecoder.decode(new byte[]{}, 121), TextDecoder.decode(new byte[]{}, 114) + error);
                        outerData.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 75)));
                    }

                });
            } else {
                outerData.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 117)));
            }

        }
        AdLogger.logWarn(TextDecoder.decode(new byte[]{}, 215), TextDecoder.decode(new byte[]{}, 125));
    }

    /**
     * Static accessors that reach the instance fields; the anonymous callbacks above use them.
     * setDisplayedBitmap returns the bitmap it was given.
     */
    public static Bitmap setDisplayedBitmap(AppLogContainer container, Bitmap bitmap) {
        container.displayedBitmap = bitmap;
        return bitmap;
    }

    public static ImageView getPlatformIconView(AppLogContainer container) {
        return container.platformIconView;
    }

    /**
     * Returns the same adPresenter as getPresenterOf.
     */
    public static AdPresenter getAdConfig(AppLogContainer container) {
        return container.adPresenter;
    }

    public static AdPresenter getPresenterOf(AppLogContainer container) {
        return container.adPresenter;
    }

    public static View getDescView(AppLogContainer container) {
        return container.descView;
    }

    @Override
    public String getViewTag() {
        return TextDecoder.decode(new byte[]{}, 220);
    }

    /**
     * Fills the parent and centers the view; it always returns true.
     */
    @Override
    public boolean applyFullLayout() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }

    /**
     * Maps type 16 to layout ph_ and 17 to qo8. Any other type, for example 5, is rewritten to 16,
     * the presenter's layout key is updated and ph_ is used, so formatCode treats the view as type
     * 16.
     */
    public final void initLayout() {
        int layoutId = -1;
        type = adPresenter.getLayoutType();
        switch (type) {
            case 16: {
                layoutId = R.layout.ph_;
                break;
            }
            case 17: {
                layoutId = R.layout.qo8;
                break;
            }
            default: {
                type = 16;
                adPresenter.setLayoutKey(StringDecoder.decode(new byte[]{}, 111), TextDecoder.decode(new byte[]{}, 162));
                layoutId = R.layout.ph_;
                break;
            }
        }
        baseContainerLayout = layoutId;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Inflated with no parent and then added with match-width, wrap-height centered params, so
        // the params set here decide its size.
        View top = LayoutInflater.from(getContext()).inflate(baseContainerLayout, null);
        addView(top, layoutParams);
        int outerCol = Color.parseColor(StringDecoder.decode(new byte[]{}, 236));
        this.setBackgroundColor(outerCol);
        descView = this.findViewById(R.id.z9h);
    }

    @Override
    public void recycleBitmap() {
        super.recycleBitmap();
        // The null and isRecycled checks plus setting the field to null make a repeated call, such
        // as a second tap on the icon, do nothing.
        if(displayedBitmap!=null && !displayedBitmap.isRecycled()){
            displayedBitmap.recycle();
            displayedBitmap=null;
        }
    }
}
