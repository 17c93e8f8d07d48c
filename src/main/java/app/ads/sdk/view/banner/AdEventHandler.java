/*
 * Builds and sizes an ad view inside this container. setUpViews either creates a white frame
 * holding a ratio-keeping media layout, or inflates a layout that supplies a container, a media
 * layout, a close button and an icon, and then adds the result centered. Media comes in through
 * setImageViewParams or setMediaViewParams, which both add into mediaLayout, so setUpViews has to
 * run before them. layoutAd reads width, height and margins from the placement config and picks
 * layout params by ad type, position and status. It returns false when the top margin lies below
 * the screen or when a step inside its try block throws.
 */
package app.ads.sdk.view.banner;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ads.common.context.holder.AppContext;
import app.ads.common.context.state.AppState;
import app.ads.common.util.display.DensityUtil;
import app.ads.common.util.display.ScreenUtil;
import app.ads.common.util.log.AdSettings;
import app.ads.common.util.log.AdSettingsFactory;
import app.ads.common.util.log.Logger2;
import ad.splash.impl.AdManager2;
import app.config.remote.ViewWidthTracker;
import app.ads.sdk.view.AdItem;
import app.ads.sdk.view.ViewHelpers;
import app.text.codec.crypto.cipher.StringCipher;
import app.text.codec.crypto.cipher.StringDecoder;
import com.widget.RatioFrameLayout;
import com.zentetor.tysj.mi.R;

public class AdEventHandler extends ChildItem {
	/**
	 * Log tag passed to Logger2 in layoutAd.
	 */
	public String tag = StringCipher.decrypt(new byte[]{}, 113);
	public ViewGroup descView;
	public String adType;
	public RelativeLayout adContainer;
	public RatioFrameLayout mediaLayout;
	public ImageView closeButton;
	public ImageView iconView;

	public AdEventHandler(Context context, AdItem item) {
		super(context, item);
	}

	@Override
	public void setImageViewParams(Bitmap bitmap) {
		// FIT_CENTER with full width and wrapped height lets the bitmap fill the media width while
		// keeping its aspect ratio, centered in mediaLayout.
		ImageView img = new ImageView(getContext());
		img.setScaleType(ImageView.ScaleType.FIT_CENTER);
		img.setImageBitmap(bitmap);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		mediaLayout.addView(img, lp);
	}

	@Override
	public void setMediaViewParams(View view) {
		// Wrap-content in both directions keeps the media view at its own size. After it is added,
		// the view is handed to ViewWidthTracker.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		mediaLayout.addView(view, lp);
		ViewWidthTracker.trackViewWidth(view);
	}

	/**
	 * The null checks are needed because the white-frame branch of setUpViews never assigns
	 * closeButton or iconView. Both buttons route to handleClick.
	 */
	public final void bindClickListeners() {
		if (closeButton != null)
			closeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					handleClick();
				}
			});

		if (iconView != null)
			iconView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					handleClick();
				}
			});

		// 空点击监听，确保事件被消费
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	public void setUpViews() {

		FrameLayout.LayoutParams lp;

		adType = placement.getAdType();
		// This ad type builds its view in code and leaves adContainer, closeButton and iconView
		// unset. Every other type inflates layout p11 and looks up its four child views.
		if (TextUtils.equals(adType, StringDecoder.decrypt(new byte[]{}, 31))) {
			descView = new FrameLayout(getContext());
			descView.setBackgroundColor(Color.WHITE);
			mediaLayout = new RatioFrameLayout(getContext());
			descView.addView(mediaLayout);
			lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			descView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.p11, null);
			adContainer =  descView.findViewById(R.id.z9h);
			mediaLayout =  descView.findViewById(R.id.k22);
			closeButton =  descView.findViewById(R.id.gug);
			iconView =  descView.findViewById(R.id.bv7);
			lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The binding wraps descView and is given the same id that is used to look up mediaLayout.
		viewBinding = new ViewHelpers.Binding(descView);
		viewBinding.setId(R.id.k22);
		bindClickListeners();
		// Both views are registered as click targets after the listeners are bound and before
		// descView is attached.
		clickViews.add(adContainer);
		clickViews.add(mediaLayout);
		lp.gravity = Gravity.CENTER;
		addView(descView, lp);
	}


	@Override
	public void onClick() {

	}

	@Override
	public String getAdType() {
		return placement.getAdType();
	}

	@Override
	public boolean layoutAd() {
		FrameLayout.LayoutParams lp;
		AdSettings screen = AdSettingsFactory.of(AdManager2.getInstance().getApplication());
		// These four parses run before the try block. A missing or non-numeric config value throws
		// NumberFormatException out of layoutAd instead of returning false.
		int width = Integer.parseInt(placement.getConfig(StringDecoder.decrypt(new byte[]{}, 221)));
		int height = Integer
				.parseInt(placement.getConfig(StringDecoder.decrypt(new byte[]{}, 25)));
		int leftMargin = Integer
				.parseInt(placement.getConfig(StringCipher.decrypt(new byte[]{}, 97)));
		int topMargin = Integer
				.parseInt(placement.getConfig(StringCipher.decrypt(new byte[]{}, 160)));

		// Two positions get a wrap-content width. Every other position spans the full width.
		if (placement.getPosition().equalsIgnoreCase(StringDecoder.decrypt(new byte[]{}, 111))
				|| placement.getPosition().equalsIgnoreCase(StringCipher.decrypt(new byte[]{}, 155)))
			lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		else
			lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

		Logger2.logDebug(tag, StringCipher.decrypt(new byte[]{}, 169) + placement.getSuffix());

		try {
			String status = "";
			if (!TextUtils.isEmpty(placement.getStatus()))
				status = placement.getStatus().toLowerCase();
			// For this ad type the view keeps its wrap height and centers in the two matched
			// positions. In any other position it fills the height over a fixed background colour.
			if (adType.equals(StringCipher.decrypt(new byte[]{}, 37))) {
				int padding = DensityUtil.dpToPx(getContext(), 10.0f);
				Logger2.logDebug(StringCipher.decrypt(new byte[]{}, 4), StringDecoder.decrypt(new byte[]{}, 134) + placement.getPosition());
				if (placement.getPosition().equalsIgnoreCase(StringCipher.decrypt(new byte[]{}, 123))
						|| placement.getPosition().equalsIgnoreCase(StringCipher.decrypt(new byte[]{}, 53))) {
					lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					lp.gravity = Gravity.CENTER;
				} else {
					setBackgroundColor(Color.parseColor(StringDecoder.decrypt(new byte[]{}, 20)));
					lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
				}

				// For this status the container becomes a square whose side equals the screen
				// width.
				if (TextUtils.equals(status, StringCipher.decrypt(new byte[]{}, 242))) {
					ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
					layoutParams.width = screen.getWidth();
					layoutParams.height = layoutParams.width;
					adContainer.setLayoutParams(layoutParams);
				}

				String imgUrl = placement.getImageUrl();
				int orien = AppContext.get().getCurrentOrLastActivity()
						.getResources().getConfiguration().orientation;
				if (TextUtils.equals(status, StringCipher.decrypt(new byte[]{}, 189)) && imgUrl.contains(StringCipher.decrypt(new byte[]{}, 29)) && orien == Configuration.ORIENTATION_LANDSCAPE) {
					ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
					// Landscape with a matching status and image URL shrinks the container. For
					// example, a width of 1080 gives 810 wide and 607 high, since 810*3/4 = 607.5
					// and integer division truncates it.
					layoutParams.width = screen.getWidth() * 3 / 4;
					layoutParams.height = layoutParams.width * 3 / 4;
					adContainer.setLayoutParams(layoutParams);
				}

				//第一层容器的背景
				if (TextUtils.equals(status, StringDecoder.decrypt(new byte[]{}, 68))
						|| TextUtils.equals(status, StringDecoder.decrypt(new byte[]{}, 193))
						|| TextUtils.equals(status, StringDecoder.decrypt(new byte[]{}, 165))) {
					adContainer.setPadding(padding, padding, padding, padding);
					adContainer.setBackgroundResource(R.drawable.px4);
					// Close mode 0 shows only the icon. Any other mode shows view vf0 together
					// with the close button.
					if (AppState.get().getCloseMode() == 0) {
						iconView.setVisibility(View.VISIBLE);
					} else {
						descView.findViewById(R.id.vf0).setVisibility(View.VISIBLE);
						closeButton.setVisibility(View.VISIBLE);
					}
				}
			} else if (adType.equals(StringCipher.decrypt(new byte[]{}, 93))) {
				// This replaces the params chosen by position with full-width, centered params.
				lp = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER;
			} else {
				// All remaining ad types overwrite adType with one fixed value and are placed by
				// explicit size and margins.
				adType = StringDecoder.decrypt(new byte[]{}, 49);
				// If the ad runs past the bottom, it is squared to the remaining space. For
				// example, with a screen height of 2000, a top margin of 1500 and a height of 800,
				// the side becomes 500 and leftMargin becomes (1080-500)/2 = 290. A top margin
				// equal to the screen height gives a side of 0.
				if ((topMargin + height) > screen.getHeight() && topMargin <= screen.getHeight()) {
					height = width = screen.getHeight() - topMargin;
					leftMargin = (screen.getWidth() - width) / 2;
				} else if (topMargin > screen.getHeight()) {
					// A top margin below the screen logs an event and returns before any layout
					// params are applied.
					placement.logEvent(StringCipher.decrypt(new byte[]{}, 121), StringCipher.decrypt(new byte[]{}, 72), "", "");
					return false;
				}

				// For this status, a side smaller than 240dp is raised to a 240dp square.
				if (TextUtils.equals(status, StringDecoder.decrypt(new byte[]{}, 149))) {
					if (width < DensityUtil.dpToPx(AppContext.get()
							.getAppContext(), 240.0f))
						height = width = DensityUtil.dpToPx(AppContext.get()
								.getAppContext(), 240.0f);
				}

				lp.width = width;
				lp.height = height;
				lp.topMargin = topMargin;
				lp.leftMargin = leftMargin;

				if (TextUtils.equals(status, StringCipher.decrypt(new byte[]{}, 90))) {
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) descView.getLayoutParams();
					// The height becomes 90% of the width, truncated, for example 500 to 450. It
					// is set both here and on descView, whose params are cast to FrameLayout's
					// type because setUpViews added it to this FrameLayout.
					lp.height = layoutParams.height = (int) (width * 0.9);
					descView.setLayoutParams(layoutParams);
				}

				// The adjusted size and margins are written back to the placement config.
				placement.saveConfig(StringDecoder.decrypt(new byte[]{}, 108), "" + width);
				placement.saveConfig(StringCipher.decrypt(new byte[]{}, 66), "" + height);
				placement.saveConfig(StringDecoder.decrypt(new byte[]{}, 167), "" + leftMargin);
				placement.saveConfig(StringCipher.decrypt(new byte[]{}, 184), "" + topMargin);

				if (TextUtils.equals(status, StringCipher.decrypt(new byte[]{}, 156)) || TextUtils.equals(status, StringDecoder.decrypt(new byte[]{}, 143))) {
					// These statuses get a 5dp padded, framed container with the icon shown.
					int padding = DensityUtil.dpToPx(getContext(), 5.0f);
					adContainer.setPadding(padding, padding, padding, padding);
					adContainer.setBackgroundResource(R.drawable.px4);
					iconView.setVisibility(View.VISIBLE);
				}
				ViewGroup.LayoutParams layoutParams = mediaLayout.getLayoutParams();
				// Both orientations fill the width. Portrait also locks mediaLayout to a 1.0
				// ratio, so the media is square.
				if (ScreenUtil.isLandscape(AppContext.get()
						.getCurrentOrLastActivity())) {
					layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				} else {
					layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
					mediaLayout.setRatio(1.0f);
					mediaLayout
							.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
				}
				mediaLayout.setLayoutParams(layoutParams);
			}
			// Only paths that reach this line apply the chosen params to this view.
			setLayoutParams(lp);
		} catch (Exception e) {
			// Any exception inside the try logs an event and an error that includes the placement
			// suffix, and layoutAd then reports failure.
			placement.logEvent(StringDecoder.decrypt(new byte[]{}, 136), StringCipher.decrypt(new byte[]{}, 169), "", "");
			Logger2.logError(tag, StringDecoder.decrypt(new byte[]{}, 129) + placement.getSuffix() + StringDecoder.decrypt(new byte[]{}, 191), e);
			return false;
		}
		return true;
	}
}
