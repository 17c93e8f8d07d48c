/*
 * An ad view that inflates one of seven card layouts picked by the placement's card type, fills it
 * with the ad item's title, description, brand and icon, then sizes and positions itself from the
 * placement's config values. onCreate must run first: it fixes cardType and layoutResId, records
 * the screen size, finds the child views and registers them with a ViewBinder. applyLayout later
 * reads all of that and writes the resulting width, height and margins back to the placement.
 * setImageViewParams and setMediaViewParams put the creative into adContainer over a background
 * built by setupBackground, and release recycles whatever bitmap ended up in cachedBitmap.
 */
package app.ads.banner;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.widget.RatioLayout;
import com.zentetor.tysj.mi.R;

import app.ads.model.AdBinding;
import app.ui.base.BaseAdView;
import app.ui.base.ImageLoadCallback;
import app.ui.overlay.ChildItem;
import ad.splash.impl.ViewBinder;
import app.util.Logger2;
import app.util.StringTable;
import app.util.Strings;
import app.util.TextSizeUtil;

/**
 * 广告视图
 * 按卡片类型加载布局并计算尺寸
 */
public class AdSlot extends BaseAdView {

    // ===== 广告样式 =====
    // 卡片类型
    public int cardType;
    // 布局 ID
    public int layoutResId;
    // Logo 容器
    public LinearLayout logoLayout;

    /**
     * Root of the inflated card layout, set in onCreate; applyLayout searches it again for the
     * title text and border views.
     */
    public ViewGroup rootView;
    // 广告容器
    public RatioLayout adContainer;

    // 描述文本（无描述时显示标题）
    public TextView titleView;
    // 下载按钮
    public TextView descView;
    // 广告图标
    public ImageView iconView;
    // 标题
    public TextView titleText;
    // 关闭按钮
    public ImageView closeView;
    // 背景图片
    public Bitmap cachedBitmap;
    // ===== 广告尺寸 =====
    // 屏幕宽度
    public int screenWidth;
    // 屏幕高度
    public int screenHeight;

    // 广告宽度
    public int adWidth;
    // 广告高度
    public int contentHeight;
    // 左侧边距
    public int leftMargin;
    // 顶部边距
    public int topMargin;

    /**
     * Only stores context and item through the base class; no child view exists until onCreate
     * runs, so the view fields stay null until then.
     */
    public AdSlot(Context context, ChildItem adItem) {
        super(context, adItem);
    }

    /**
     * 配置图片视图参数
     *
     * 功能说明：
     * 1. 创建并配置图片视图
     * 2. 图片小于 150 像素时使用原始尺寸
     * 3. 复制图片用作背景
     * 4. 添加视图到布局中
     *
     * @param bitmap 广告图片的位图对象
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // The creative is shown centred and fitted inside adContainer; it is added after
        // setupBackground's views, so it draws above the background and overlay.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.r51);

        // 获取图片原始尺寸
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The image fills the container unless either side is under 150 px. Then it keeps its own
        // pixel size, centred: a 120x300 bitmap gets 120x300 params, while a 400x300 one stays
        // MATCH_PARENT.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // 图片较小时使用原始尺寸
        if (width >= 150f && height >= 150f) {
            // 使用默认尺寸
        } else {
            // 使用图片原始尺寸
            layoutParams.width = width;
            layoutParams.height = height;
        }

        Logger2.debug(Strings.stringAt(new byte[]{}, 1), StringTable.stringAt(new byte[]{}, 133) + cardType + Strings.stringAt(new byte[]{}, 17) + adContainer.getRatio());

        // 复制图片用作背景
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // 设置背景
        setupBackground(adContainer, cachedBitmap);

        adContainer.addView(imageView, layoutParams);
        // The logo goes into logoLayout only after the creative is in place.
        setGGLogo(logoLayout);
    }

    /**
     * 配置媒体视图参数
     *
     * 功能说明：
     * 1. 设置广告容器的背景
     * 2. 将媒体视图添加到广告容器
     *
     * @param mediaView 媒体视图（如视频等）
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        // A media view spans the container's width and keeps its own height, centred by gravity,
        // over the same background as image ads.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // 设置背景
        setupBackground(adContainer, adItem.getBitmap());
        adContainer.addView(mediaView, layoutParams);
        setGGLogo(logoLayout);
    }

    /**
     * 设置广告容器背景：有位图时直接使用，否则加载图片地址，都没有时使用纯色
     */
    public final void setupBackground(RatioLayout adContainer, Bitmap bitmap) {
        // With a bitmap, a centre-cropped copy is drawn first and the p84 overlay is stretched
        // over it. Because FrameLayout draws later children on top, this order keeps the overlay
        // above the picture.
        if (bitmap != null) {
            ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            adContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // 添加叠加层
            ImageView overlayBg = new ImageView(getContext());
            overlayBg.setScaleType(ImageView.ScaleType.FIT_XY);
            overlayBg.setImageResource(R.drawable.p84);
            adContainer.addView(overlayBg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // Without a bitmap, a placeholder view and the overlay are added at once, and the
            // placeholder is filled when the URL loads. With no URL either, only a solid colour is
            // set.
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView defaultImageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                adContainer.addView(defaultImageView, layoutParams);
                // 添加叠加层
                ImageView overlayBg = new ImageView(getContext());
                overlayBg.setScaleType(ImageView.ScaleType.FIT_XY);
                overlayBg.setImageResource(R.drawable.p84);
                adContainer.addView(overlayBg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                loadImage(imageUrl, new ImageLoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // If placement is null by the time the load finishes, the callback returns
                        // without touching any view.
                        if (placement == null) {
                            Logger2.info(Strings.stringAt(new byte[]{}, 248), Strings.stringAt(new byte[]{}, 193));
                            return;
                        }
                        // A successful call with a null bitmap falls back to the same kind of
                        // solid background as a failed load.
                        if (bitmap == null) {
                            Logger2.debug(Strings.stringAt(new byte[]{}, 18), Strings.stringAt(new byte[]{}, 42));
                            adContainer.setBackgroundColor(Color.parseColor(Strings.stringAt(new byte[]{}, 128)));
                            return;
                        }
                        Logger2.debug(Strings.stringAt(new byte[]{}, 249), Strings.stringAt(new byte[]{}, 37));
                        // The loaded bitmap is kept in cachedBitmap so release recycles it
                        // together with the rest.
                        cachedBitmap = bitmap;
                        defaultImageView.setImageBitmap(cachedBitmap);
                    }

                    @Override
                    public void onFailure(String url, String error) {
                        if (placement == null) {
                            Logger2.info(StringTable.stringAt(new byte[]{}, 33), StringTable.stringAt(new byte[]{}, 215));
                            return;
                        }
                        Logger2.debug(StringTable.stringAt(new byte[]{}, 24), Strings.stringAt(new byte[]{}, 126) + error);
                        // A failed load leaves the placeholder and overlay in place and only
                        // colours the container behind them.
                        adContainer.setBackgroundColor(Color.parseColor(Strings.stringAt(new byte[]{}, 49)));

                    }
                });
            } else {
                adContainer.setBackgroundColor(Color.parseColor(Strings.stringAt(new byte[]{}, 107)));
            }
        }
        // This runs right after the branch chosen above, before any asynchronous load has
        // finished.
        Logger2.debug(StringTable.stringAt(new byte[]{}, 40), Strings.stringAt(new byte[]{}, 190));
    }

    /**
     * 获取卡片布局
     * 根据卡片类型选择不同的布局
     */
    public final void resolveLayout() {
        // Card types 0 to 6 each map to their own layout. Any other value, such as 9, falls back
        // to the type 0 layout and is rewritten to 0, so applyLayout only ever sees 0 to 6 here.
        int cardType = placement.getCardType();
        switch (cardType) {
            case 0:
                layoutResId = R.layout.uln;
                break;
            case 1:
                layoutResId = R.layout.jf3;
                break;
            case 2:
                layoutResId = R.layout.kjf;
                break;
            case 3:
                layoutResId = R.layout.nft;
                break;
            case 4:
                layoutResId = R.layout.ltr;
                break;
            case 5:
                layoutResId = R.layout.cie;
                break;
            case 6:
                layoutResId = R.layout.kwj;
                break;
            default:
                layoutResId = R.layout.uln;
                cardType = 0;
                break;
        }

        // The corrected local value is what gets stored, never the raw type from the placement.
        this.cardType = cardType;
    }

    /**
     * 设置事件监听器
     * 配置关闭按钮和下载链接的点击事件
     */
    public final void setupListeners() {
        // 为整个视图设置空的点击监听
        this.setOnClickListener(new View.OnClickListener() {
            // Setting a listener makes the whole view clickable, so taps outside the ad's own
            // controls are consumed here and go no further.
            @Override
            public void onClick(View v) {
                // 空实现
            }
        });

        // 关闭按钮
        closeView.setOnClickListener(v -> release());

        // 下载链接
        if (descView != null) {
            // Only layouts that contain the description view get the download listener from the
            // base class.
            setDownloadListener(descView);
        }
    }



    /**
     * 绑定视图方法
     *
     * 功能说明：
     * 1. 调用父类的视图绑定方法
     * 2. 按延迟显示关闭按钮，无延迟时立即显示
     *
     * @param binder 传给父类的绑定数据
     * @param template 传给父类的字符串
     */
    @Override
    public void bindView(AdBinding binder, String template) {
        // The base binding runs first; afterwards the close button, hidden in onCreate, is
        // revealed after the placement's delay in milliseconds.
        super.bindView(binder, template);
        int closeDelay = getDelayMs(placement);
        // 延迟显示关闭按钮
        if (closeDelay > 0) {
            // A Handler built without a Looper uses the calling thread's Looper, so bindView has
            // to be called on a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.setVisibility(View.VISIBLE);
                }
            }, closeDelay);
        } else {
            // A delay of zero or less shows the close button right away.
            closeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建方法
     *
     * 功能说明：
     * 1. 获取屏幕尺寸，用于广告尺寸计算
     * 2. 加载并初始化广告布局
     * 3. 初始化广告的各种视图元素
     * 4. 配置视图绑定器，关联广告视图和数据
     * 5. 加载广告图标
     * 6. 处理广告标题、描述和品牌信息
     * 7. 配置关闭按钮和事件监听
     * 8. 设置广告布局参数并添加到父容器
     */
    @Override
    public void onCreate() {
        // resolveLayout must come first, because the inflate below uses layoutResId and
        // applyLayout relies on cardType.
        resolveLayout();
        // Screen size in pixels is taken from the default display; applyLayout uses it to clamp
        // the ad and to size the full-screen card.
        WindowManager wm = (WindowManager) getContext().getSystemService(StringTable.stringAt(new byte[]{}, 40));
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;

        // Inflating with a null parent drops the root's XML layout params; the params added at the
        // end of onCreate take their place.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutResId, null);
        // findViewById returns null for ids missing from the chosen layout. closeView and
        // adContainer are used without checks, so every layout must contain them; the other views
        // are checked before use.
        closeView = rootView.findViewById(R.id.gug);
        adContainer = rootView.findViewById(R.id.k22);
        titleView = rootView.findViewById(R.id.zcx);
        descView = rootView.findViewById(R.id.wgd);
        iconView = rootView.findViewById(R.id.ivy);
        titleText = rootView.findViewById(R.id.title_text);
        logoLayout = rootView.findViewById(R.id.clp);
        View bgView = rootView.findViewById(R.id.z9h);

        // The binder records which ids hold the container, logo, icon, title and description; the
        // optional ones are only registered when the layout has them.
        ViewBinder binder = new ViewBinder(rootView);
        // 绑定广告容器和 Logo 容器
        binder.bindAdContainer(R.id.k22);
        binder.bindLogoLayout(R.id.clp);
        this.viewBinder = binder;
        if (null != iconView) {
            binder.bindIcon(iconView.getId());
        }
        adContainer.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);

        // The background view and container, and later the description view, are collected in the
        // base class's viewList.
        viewList.add(bgView);
        viewList.add(adContainer);

        // The icon is loaded only when the layout has an icon view and the item has an image URL.
        // A failed load leaves the icon empty.
        if (this.iconView != null && !TextUtils.isEmpty(adItem.getImageUrl())) {
            loadImage(adItem.getImageUrl(), new ImageLoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    if (placement == null) {
                        Logger2.info(Strings.stringAt(new byte[]{}, 130), StringTable.stringAt(new byte[]{}, 137));
                        return;
                    }

                    // The icon bitmap is kept in the base field imageBitmap, not in cachedBitmap,
                    // so release here does not recycle it.
                    imageBitmap = bitmap;
                    iconView.setImageBitmap(imageBitmap);
                }

                @Override
                public void onFailure(String url, String error) {

                }
            });
        }

        // Empty title and brand fall back to fixed table strings; an empty description stays
        // empty.
        String title;
        if (!TextUtils.isEmpty(adItem.getTitle())) {
            title = adItem.getTitle();
        } else {
            title = StringTable.stringAt(new byte[]{}, 119);
        }
        String desc;
        if (!TextUtils.isEmpty(adItem.getDesc())) {
            desc = adItem.getDesc();
        } else {
            desc = "";
        }
        String brand;
        if (!TextUtils.isEmpty(adItem.getBrand())) {
            brand = adItem.getBrand();
        } else {
            brand = Strings.stringAt(new byte[]{}, 24);
        }
        if (titleText != null) {
            titleText.setText(title);
            viewBinder.bindTitle(titleText.getId());
        }
        // titleView shows the description when there is one, otherwise the title. For example,
        // title "A" and description "B" give titleText "A" and titleView "B"; with no description
        // both show "A".
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(desc)) {
                title = desc;
            }
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
                viewBinder.bindTitleView(titleView.getId());
            }
        }
        // This view shows the brand text, yet it is bound as the description and gets the download
        // listener in setupListeners.
        if (descView != null) {
            viewList.add(descView);
            descView.setText(brand);
            viewBinder.bindDesc(R.id.wgd);
        }


        // INVISIBLE keeps the close button's space in the layout until bindView makes it visible.
        closeView.setVisibility(View.INVISIBLE);
        setupListeners();
        // The inflated root fills this view, centred; applyLayout later sets this view's own size
        // and margins.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(rootView, layoutParams);
    }

    /**
     * 获取广告类型名称
     *
     * @return 广告类型名称
     */
    @Override
    public String getTypeName() {
        // The type name is a fixed entry from the string table.
        return Strings.stringAt(new byte[]{}, 174);
    }

    /**
     * 计算并应用广告布局参数
     *
     * 功能说明：
     * 1. 从配置中获取广告尺寸和位置信息
     * 2. 计算广告的实际尺寸和位置
     * 3. 根据卡片类型应用不同的布局参数
     * 4. 处理边界情况，确保广告在屏幕内
     * 5. 处理全屏样式的特殊情况
     * 6. 应用计算后的布局参数到广告视图
     * 7. 保存布局参数到Presenter中
     *
     * @return 如果布局计算和应用成功返回true，否则返回false
     */
    @Override
    public boolean applyLayout() {
        // Size, left and top come from placement config as strings. A missing or non-numeric value
        // makes parseInt throw, which ends in the catch below: an error report and a false result.
        try {
            Logger2.debug(Strings.stringAt(new byte[]{}, 135), Strings.stringAt(new byte[]{}, 99) + placement.getPlacement());
            String size = placement.getConfigValue(Strings.stringAt(new byte[]{}, 121));
            String left = placement.getConfigValue(Strings.stringAt(new byte[]{}, 107));
            String top = placement.getConfigValue(StringTable.stringAt(new byte[]{}, 153));

            adWidth = Integer.parseInt(size);
            leftMargin = Integer.parseInt(left);
            topMargin = Integer.parseInt(top);

            // An ad that would run past the bottom edge is shrunk to fit and centred horizontally.
            // On a 1080x1920 screen with size 1000 and top 1200, the width becomes 720 and the
            // left margin (1080-720)/2 = 180. A top margin beyond the screen height is reported as
            // an error.
            if (adWidth + topMargin > screenHeight && topMargin <= screenHeight) {
                adWidth = screenHeight - topMargin;
                leftMargin = (screenWidth - adWidth) / 2;
            } else if (topMargin > screenHeight) {
                placement.reportError(StringTable.stringAt(new byte[]{}, 29), StringTable.stringAt(new byte[]{}, 121), "", "");
                applyLayoutFlag = false;
                return applyLayoutFlag;
            }

            // The card starts square: its height equals the computed width.
            this.contentHeight = adWidth;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adWidth, this.contentHeight);
            layoutParams.topMargin = topMargin;
            layoutParams.leftMargin = leftMargin;


            // Types 4 to 6 size the description view and derive every text size from its final
            // height. Type 4 or 6 with adWidth 700 gives width 300 and height 300*4/9 = 133.
            if (cardType > 3 && cardType < 7) {
                ViewGroup.LayoutParams lp = descView.getLayoutParams();
                int width = lp.width;
                int height = lp.height;
                if (cardType == 5) {
                    // Type 5 only caps the height, at one sixth of the content height, and keeps
                    // the layout's width.
                    height = this.contentHeight / 6;
                } else if (cardType == 4) {
                    width = adWidth * 3 / 7;
                    height = width * 4 / 9;
                } else if (cardType == 6) {
                    width = adWidth * 3 / 7;
                    height = width * 4 / 9;
                    try {
                        // The container's params are cast to RelativeLayout params; if that fails,
                        // the exception is printed and the layout carries on without the extra top
                        // margin.
                        RelativeLayout.LayoutParams adLylp = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
                        adLylp.topMargin = this.contentHeight / 20;
                        adContainer.setLayoutParams(adLylp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The layout's own height is only ever lowered, never raised, while the width is
                // always replaced.
                if (lp.height > height) {
                    lp.height = height;
                }
                lp.width = width;
                // Text size is two fifths of the height in px, truncated, then turned into sp. For
                // a height of 133 the base is 53 px. The description text is capped at 18, the
                // title view uses the uncapped size and the title text uses that size plus 5.
                float size2 = TextSizeUtil.pxToSp(getContext(), lp.height * 2 / 5);

                descView.setTextSize(size2 > 18 ? 18 : size2);
                descView.setLayoutParams(lp);

                titleView.setTextSize(size2);
                TextView titleTextView = rootView.findViewById(R.id.title_text);
                if (titleTextView != null) {
                    titleTextView.setTextSize(size2 + 5);
                }
            } else {
                // Type 1 fills the whole parent with no margins. The fields are set to the screen
                // size so the values written to the placement below describe the full screen.
                if (cardType == 1) {
                    layoutParams.width = LayoutParams.MATCH_PARENT;
                    layoutParams.height = LayoutParams.MATCH_PARENT;
                    layoutParams.topMargin = 0;
                    layoutParams.leftMargin = 0;
                    adWidth = screenWidth;
                    this.contentHeight = screenHeight;
                    leftMargin = 0;
                    topMargin = 0;
                    adContainer.setRatio(16f / 9f);
                } else if (cardType == 3) {
                    // Type 3 sets the height to three quarters of the width, for example 720 to
                    // 540, and keeps contentHeight the same. Text sizes scale from a 720 px
                    // reference: at width 720 the title text is 40 px and the title view 33 px.
                    layoutParams.height = this.contentHeight = (layoutParams.width * 3 / 4);
                    if (titleText != null) {
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 40 / 720);
                    }
                    if (titleView != null) {
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                    }
                    if (descView != null) {
                        ViewGroup.LayoutParams dLylp = descView.getLayoutParams();
                        dLylp.width = adWidth / 2;
                        dLylp.height = adWidth * 110 / 598;
                        // The description box is half the ad width and 110/598 of it tall, so a
                        // width of 598 gives 299x110. Its text size is 40 percent of that height
                        // in sp.
                        descView.setTextSize(TextSizeUtil.pxToSp(getContext(), adWidth * 110f / 598f) * 4 / 10);
                        descView.setLayoutParams(dLylp);
                    }
                    ImageView borderView = rootView.findViewById(R.id.wjq);
                    // Glide loads the border drawable into the wjq view. Each layout that reaches
                    // this line must contain that view.
                    Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(borderView);
                } else if (cardType != 2) {
                    if (titleText != null) {
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 30 / 720);
                    }
                    if (titleView != null) {
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                    }

                    if (iconView != null) {
                        ViewGroup.LayoutParams iLylp = iconView.getLayoutParams();
                        // The icon becomes a square 54/720 of the ad width, so 54 px at width 720.
                        iLylp.width = adWidth * 18 * 3 / 720;
                        iLylp.height = adWidth * 18 * 3 / 720;
                        iconView.setLayoutParams(iLylp);
                    }
                    if (descView != null) {
                        ViewGroup.LayoutParams dLylp = descView.getLayoutParams();
                        dLylp.width = adWidth / 2;
                        dLylp.height = adWidth * 110 / 598;
                        descView.setTextSize(TextSizeUtil.pxToSp(getContext(), adWidth * 110f / 598f) * 4 / 10);
                        descView.setLayoutParams(dLylp);
                    }
                    ImageView borderView = rootView.findViewById(R.id.wjq);
                    Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(borderView);
                }
            }
            // The params are applied only after every type-specific change, so the type 1 and type
            // 3 overrides take effect.
            setLayoutParams(layoutParams);
            // The final width, height and margins are stored on the placement as decimal strings,
            // after the clamping and type-specific changes above.
            placement.putParam(StringTable.stringAt(new byte[]{}, 130), adWidth + "");
            placement.putParam(StringTable.stringAt(new byte[]{}, 249), this.contentHeight + "");
            placement.putParam(StringTable.stringAt(new byte[]{}, 75), leftMargin + "");
            placement.putParam(Strings.stringAt(new byte[]{}, 134), topMargin + "");
            return true;
        } catch (Exception e) {
            // Any exception during the layout, parsing failures included, is reported to the
            // placement and logged, and the method returns false.
            placement.reportError(Strings.stringAt(new byte[]{}, 154), Strings.stringAt(new byte[]{}, 107), "", "");
            Logger2.error(StringTable.stringAt(new byte[]{}, 93), StringTable.stringAt(new byte[]{}, 166) + placement.getPlacement() + Strings.stringAt(new byte[]{}, 116), e);
            return false;
        }
    }

    /**
     * 释放广告资源
     *
     * 功能说明：
     * 1. 记录广告释放日志
     * 2. 调用父类的释放方法
     * 3. 回收缓存的图片资源
     * 4. 重置资源引用
     */
    @Override
    public void release() {
        // The base class release runs before the cached bitmap is recycled.
        Logger2.info(Strings.stringAt(new byte[]{}, 62), Strings.stringAt(new byte[]{}, 6) + placement.getPlacement());
        super.release();

        // 清理缓存的图片资源
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            // The isRecycled check together with setting the field to null keeps a second release
            // from recycling the same bitmap twice.
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }
}
