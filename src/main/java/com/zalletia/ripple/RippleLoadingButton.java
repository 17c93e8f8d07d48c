/*
 * Custom RelativeLayout that shows a rounded label button, with two pulsing ripple shapes behind
 * it and three small ring images sliding sideways over it, all looping. initViews creates the
 * children once, but their sizes depend on the widget's size. onMeasure therefore waits for an
 * exact width and height and then calls layoutViews a single time; it sizes the circles, builds
 * every AnimatorSet into animators and starts them. onDetachedFromWindow cancels and clears that
 * list and resets layoutDone, so the next measure pass after reattaching builds fresh animators.
 * Callers set colors and label through setButtonColor, setRipplesColor and getButtonView.
 */
package com.zalletia.ripple;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.widget.round.RoundImageView;
import com.zentetor.tysj.mi.R;

import java.util.ArrayList;
import java.util.List;

import shield.display.runtime.text.units.DisplayUtil;
import shield.strings.runtime.text.codec.EmptyStub;
import shield.strings.runtime.text.codec.StringResolver;

public class RippleLoadingButton extends RelativeLayout {

    /**
     * Every AnimatorSet that layoutViews starts; kept so that detaching can cancel them all.
     */
    private List<AnimatorSet> animators = new ArrayList<>();
    private TextView button;
    private RoundImageView rippleOuter;
    private RoundImageView rippleInner;
    private RoundImageView buttonCircle;

    private ImageView ringOne;
    private ImageView ringTwo;
    private ImageView ringThree;

    public RippleLoadingButton(Context context) {
        this(context, null);
    }

    public RippleLoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleLoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * Builds a 2000 ms looping pair for one ring. One float property gets 40 position keyframes
     * from 0 to pLeft, the other gets 40 keyframes that rise, hold and fade, so frame i of both
     * lines up. Example with pLeft 30: pDx is 1 and pDx1 about 0.829. Frames 0 to 34 run from 0 to
     * about 28.17, and frames 35 to 39 step 29.2, 29.4, 29.6, 29.8, 30, so the ring ends exactly
     * at pLeft.
     */
    private AnimatorSet createRingAnimator(View view, long startDelay, int pLeft) {
        AnimatorSet animatorSet = new AnimatorSet();
        float pDx = pLeft / 30f;
        float pDx1 = pDx * 29 / 35;

        // 35 even steps cover the first 29/30 of the distance, 5 finer steps cover the rest.
        float[] values0 = new float[40];
        for (int i = 0; i < 35; i++) {
            values0[i] = pDx1 * i;
        }
        float pdx2 = pDx / 5;
        int x = 1;
        for (int i = 35; i < 40; i++) {
            values0[i] = pLeft - pDx + pdx2 * x;
            x++;
        }

        // Rises to 1, holds, then steps back down to 0.
        float[] values1 = new float[]{
                0.0f,
                0.15f,
                0.2f,
                0.3f,
                0.4f,
                0.5f,
                0.6f,
                0.7f,
                0.8f,
                0.9f,
                1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
                1.0f,
                0.9583334f, 0.9166667f, 0.875f, 0.8333334f, 0.7916667f, 0.75f, 0.7083334f, 0.6666667f, 0.625f, 0.5833334f, 0.5416667f, 0.5f, 0.45833334f, 0.4166667f, 0.375f, 0.33333334f, 0.2916667f, 0.25f, 0.20833334f, 0.16666667f, 0.125f, 0.083333336f,
                0.041666668f,
                0.0f,
        };
        ObjectAnimator anim0 = ObjectAnimator.ofFloat(view, StringResolver.resolve(new byte[]{}, 139), values0);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, StringResolver.resolve(new byte[]{}, 27), values1);
        // Looping is set on each child, so the set's start delay offsets only the first cycle and
        // each ring keeps that offset afterwards.
        anim0.setRepeatCount(ValueAnimator.INFINITE);
        anim1.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet.setDuration(2000);
        animatorSet.setStartDelay(startDelay);
        animatorSet.play(anim0).with(anim1);

        return animatorSet;
    }

    /**
     * Places a square ring of side height / 5 against the parent's right edge, centered
     * vertically, and works out how far it travels. It reads measuredWidth, which onMeasure sets
     * before layoutViews runs. Example with measuredWidth 300, width 240, height 60: size 12 and
     * rightMargin (300 - 120) / 2 - 15 = 75; if toPx returns 20, pLeft is 75 - 30 - 20 = 25.
     */
    private void setupRing(ImageView view, long delay, int width, int height) {
        int pRight = DisplayUtil.toPx(getContext(), 10);
        int size = height / 5;

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(size, size);
        lps.rightMargin = (measuredWidth - width / 2) / 2 - height / 4;
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lps.addRule(RelativeLayout.CENTER_VERTICAL);
        view.setLayoutParams(lps);

        int pLeft = lps.rightMargin - (measuredWidth - width) / 2 - pRight;
        AnimatorSet animator = createRingAnimator(view, delay, pLeft);
        animators.add(animator);
    }

    /**
     * Grows a circle from its laid-out size until it is delta pixels larger in both width and
     * height, with the middle keyframe at two-thirds of that growth. A third property goes 1, 0.7,
     * 0 over the same cycle. Example with measuredHeight 90, width 240, height 60: delta is 30 * 2
     * / 3 = 20, widthRatio 260 / 240 ≈ 1.083, heightRatio 80 / 60 ≈ 1.333.
     */
    private AnimatorSet createRippleAnimator(RoundImageView buttonView, long startDelay, int width, int height) {
        AnimatorSet animatorSet = new AnimatorSet();
        int delta = (measuredHeight - height) * 2 / 3;
        float widthRatio = (width + delta) * 1.0f / width;
        float heightRatio = (height + delta) * 1.0f / height;
        ObjectAnimator widthRatioAnim = ObjectAnimator.ofFloat(buttonView, EmptyStub.loadLimit(new byte[]{}, 115), new float[]{
                1f,
                1 + (widthRatio - 1) * 2 / 3f,
                widthRatio
        });
        ObjectAnimator heightRatioAnim = ObjectAnimator.ofFloat(buttonView, EmptyStub.loadLimit(new byte[]{}, 71), new float[]{
                1f,
                1 + (heightRatio - 1) * 2 / 3f,
                heightRatio
        });
        ObjectAnimator toZeroAnim = ObjectAnimator.ofFloat(buttonView, StringResolver.resolve(new byte[]{}, 192), new float[]{
                1f,
                0.7f,
                0f,
        });
        widthRatioAnim.setRepeatCount(ValueAnimator.INFINITE);
        heightRatioAnim.setRepeatCount(ValueAnimator.INFINITE);
        toZeroAnim.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet.setDuration(2000);
        animatorSet.setStartDelay(startDelay);
        animatorSet.play(widthRatioAnim).with(heightRatioAnim).with(toZeroAnim);

        return animatorSet;
    }

    /**
     * The cast holds because addView in initViews gave each child this layout's default params. A
     * radius of half the height makes the short ends fully round.
     */
    private void sizeCircle(RoundImageView view, int width, int height) {
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lps.width = width;
        lps.height = height;
        lps.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(lps);
        view.setRadius(height / 2);
    }

    private void layoutViews(int width, int height) {
        // Layout button circle.
        sizeCircle(buttonCircle, width, height);

        // Layout ripple. Outer ripple starts earlier than inner ripple.
        sizeCircle(rippleOuter, width, height);
        AnimatorSet rippleOuterAnim = createRippleAnimator(rippleOuter, 0, width, height);
        animators.add(rippleOuterAnim);
        sizeCircle(rippleInner, width, height);
        // A 1000 ms delay is half the 2000 ms cycle, so the two ripples pulse in alternation.
        AnimatorSet rippleInnerAnim = createRippleAnimator(rippleInner, 1000, width, height);
        animators.add(rippleInnerAnim);

        // Layout TextView on the top of button circle.
        RelativeLayout.LayoutParams tlps = (RelativeLayout.LayoutParams) button.getLayoutParams();
        tlps.height = height;
        tlps.width = width;
        tlps.addRule(RelativeLayout.CENTER_IN_PARENT);
        button.setLayoutParams(tlps);

        // Layout rings. The three rings start one after another.
        ringOne.setImageResource(R.drawable.gg3);
        ringTwo.setImageResource(R.drawable.gg3);
        ringThree.setImageResource(R.drawable.gg3);
        setupRing(ringOne, 0, width, height);
        setupRing(ringTwo, 400, width, height);
        setupRing(ringThree, 800, width, height);

        // Starts everything in the list, which is why onDetachedFromWindow must clear it;
        // otherwise old sets would be started again beside the new ones.
        for (AnimatorSet anim : animators) {
            anim.start();
        }
    }

    /**
     * Keeps layoutViews to one run per attachment, although onMeasure is called many times;
     * onDetachedFromWindow resets it.
     */
    private boolean layoutDone = false;

    private int measuredWidth;
    private int measuredHeight;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only EXACTLY specs update the size. Under other modes the fields keep values from an
        // earlier pass, or stay 0 and put off layout.
        if (wSpecMode == MeasureSpec.EXACTLY) {
            measuredWidth = wSpecSize;
        }
        if (hSpecMode == MeasureSpec.EXACTLY) {
            measuredHeight = hSpecSize;
        }

        if (!layoutDone && measuredWidth > 0 && measuredHeight > 0) {
            layoutDone = true;
            // The button circle is two-thirds of the widget's height tall; its width is
            // five times that height, but at most four-fifths of the widget's width.
            int height = measuredHeight * 2 / 3;
            // With measuredWidth 300 and measuredHeight 90, height is 60 and width is min(300,
            // 240) = 240.
            int width = Math.min(height * 5, measuredWidth * 4 / 5);
            layoutViews(width, height);
        }
    }

    private void initViews() {
        rippleOuter = new RoundImageView(getContext());
        rippleInner = new RoundImageView(getContext());
        buttonCircle = new RoundImageView(getContext());
        button = new TextView(getContext());

        ringOne = new ImageView(getContext());
        ringTwo = new ImageView(getContext());
        ringThree = new ImageView(getContext());

        // Add order sets drawing order: the ripples first, then the button circle and the label,
        // with the rings drawn on top.
        addView(rippleOuter);
        addView(rippleInner);
        addView(buttonCircle);
        addView(button);

        addView(ringOne);
        addView(ringTwo);
        addView(ringThree);

        button.setBackgroundColor(Color.TRANSPARENT);
        button.setId(R.id.usg);
        button.setGravity(Gravity.CENTER);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setTextColor(Color.WHITE);
        // The size is passed in pixels from toPx(9), not in scaled text units.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.toPx(getContext(), 9));
    }

    public void setButtonColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        buttonCircle.setImageDrawable(colorDrawable);
    }

    public void setRipplesColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        rippleOuter.setImageDrawable(colorDrawable);
        // Both ripples share one drawable, so they always show the same color.
        rippleInner.setImageDrawable(colorDrawable);
    }

    public TextView getButtonView() {
        return button;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            for (AnimatorSet anim : animators) {
                anim.cancel();
            }
            animators.clear();
            // Resetting layoutDone lets the next onMeasure after reattaching rebuild and restart
            // the animations.
            layoutDone = false;
        } catch (Exception e) {

        }
    }
}
