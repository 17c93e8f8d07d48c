/*
 * Draws a black background with a line of white text and three white dots to its right that bob up
 * and down, as an animatable drawable. The constructor's order matters: initPaint measures the
 * text and places it from the screen size, initDots puts the dots after the text's right edge, and
 * initAnimators builds each dot's vertical range from the text's baseline and height. On each
 * animation frame a custom Property writes the new y into its Dot and invalidateSelf causes draw
 * to repaint. A bounds change ends any running animators and restarts them 100 ms apart on the
 * main thread.
 */
package app.loading.view.drawable;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Property;
import android.view.animation.CycleInterpolator;

import java.util.ArrayList;
import java.util.List;

import app.device.process.DisplaySize;
import text.codec.runtime.core.impl.StringDecoder;

public class LoadingDrawable extends Drawable implements Animatable {
    public Paint textPaint;
    public Paint dotPaint;
    public String text;
    /**
     * textX and textY come from the screen size in measureText, not from the drawable's bounds;
     * dotRadius and dotSpacing are pixel values used by initDots.
     */
    public int textX, textY, textWidth, textHeight, 
                            dotRadius = 8, dotSpacing = 30;

    /**
     * dots, dotProperties and animators are parallel lists: index i in each refers to the same
     * dot.
     */
    public List<Dot> dots;
    public List<Property<LoadingDrawable, Integer>> dotProperties;
    public List<ValueAnimator> animators;

    /**
     * initDots needs textX and textWidth, and initAnimators needs textY and textHeight, so
     * measuring the text must run first.
     */
    public LoadingDrawable(Activity activity, String text) {
        this.text = text;

        initPaint(activity);
        initDots();
        initAnimators();
    }

    @Override
    public void draw(Canvas canvas) {
        // Filling the whole canvas with an opaque colour matches the OPAQUE value that getOpacity
        // reports.
        canvas.drawColor(Color.BLACK);
        // textY is the text's baseline, so the glyphs extend mostly above it.
        canvas.drawText(text, textX, textY, textPaint);

        for (Dot dot : dots) {
            canvas.drawCircle(dot.getX(), dot.getY(), dot.getRadius(), dotPaint);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public boolean isRunning() {
        // Only the first animator is checked; startStaggered starts it with no delay, so it is the
        // first to run.
        return animators != null && animators.get(0).isRunning();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (isRunning())
            stop();
        startStaggered();
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(255);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public void start() {
        if (animators != null) {
            for (ValueAnimator animator : animators)
                animator.start();
        }
    }

    @Override
    public void stop() {
        if (animators != null) {
            for (ValueAnimator animator : animators)
                animator.end();
        }
    }

    public final void initPaint(Activity activity) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(70);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(7);
        textPaint.setStrokeCap(Paint.Cap.ROUND);

        measureText(activity);
    }

    public final void measureText(Activity activity) {
        final Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        textWidth = bounds.width();
        textHeight = bounds.height();

        // Example: a screen 1080 wide with textWidth 400 gives 540-200-50 = 290; a height of 1920
        // with textHeight 50 gives 960-25 = 935.
        textX = (DisplaySize.getScreenWidth(activity) / 2) - (textWidth / 2) - 50;
        textY = (DisplaySize.getScreenHeight(activity) / 2) - (textHeight / 2);
    }

    public final void initDots() {
        dots = new ArrayList<>();
        // Dots sit dotSpacing apart after the text's right edge; with the numbers above their x
        // values are 720, 750 and 780, and they start on the baseline.
        dots.add(new Dot((textX + textWidth) + dotSpacing,
                textY,
                dotRadius));

        dots.add(new Dot((textX + textWidth) + dotSpacing * 2,
                textY,
                dotRadius));

        dots.add(new Dot((textX + textWidth) + dotSpacing * 3,
                textY,
                dotRadius));

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.WHITE);
        dotPaint.setAntiAlias(false);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public final void initAnimators() {
        dotProperties = new ArrayList<>();
        dotProperties.add(createDotProperty(0));
        dotProperties.add(createDotProperty(1));
        dotProperties.add(createDotProperty(2));

        animators = new ArrayList<>();
        // Each dot's y starts at the text baseline minus half its height and moves toward it minus
        // three tenths. With textHeight 50 the step is 5, so the range is textY-25 to
        // textY-15. If textHeight is under 10 the step is 0 and the dots do not move.
        animators.add(createAnimator(PropertyValuesHolder
                .ofInt(dotProperties.get(0),
                        textY - (textHeight / 10) * 5,
                        textY - (textHeight / 10) * 3)));
        animators.add(createAnimator(PropertyValuesHolder
                .ofInt(dotProperties.get(1),
                        textY - (textHeight / 10) * 5,
                        textY - (textHeight / 10) * 3)));
        animators.add(createAnimator(PropertyValuesHolder
                .ofInt(dotProperties.get(2),
                        textY - (textHeight / 10) * 5,
                        textY - (textHeight / 10) * 3)));
    }

    public final ObjectAnimator createAnimator(PropertyValuesHolder holder) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, holder);
        animator.setDuration(800);
        // Calling invalidateSelf on every frame makes draw read the dot positions the Property has
        // just written.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidateSelf();
            }
        });
        // CycleInterpolator(1) swings the fraction from 0 up to 1, down to -1 and back to 0 within
        // each 800 ms run. With the numbers above, y spans textY-35 to
        // textY-15 and ends each cycle at textY-25.
        animator.setInterpolator(new CycleInterpolator(1));
        // With infinite repeats an animator runs until end() or cancel() is called.
        animator.setRepeatCount(ValueAnimator.INFINITE);

        return animator;
    }

    // Starts the dot animators one after another, 100 ms apart
    public final void startStaggered() {
        if (animators != null) {
            // Posting to the main looper means the animators are started on the UI thread
            // whichever thread calls this.
            Handler handler = new Handler(Looper.getMainLooper());

            for (int i = 0; i < animators.size(); i++) {
                final int index = i;

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animators.get(index).start();
                    }
                }, i * 100);
            }
        }
    }

    // Property that animates the vertical position of the dot at the given index
    public final Property<LoadingDrawable, Integer> createDotProperty(final int index) {
        byte[] encodedName = {117, 20, 112, 25, 108, 31};
        // Because the Property object is handed to ObjectAnimator, the values go through set and
        // get below rather than through a method looked up by name; the name is produced by
        // StringDecoder.decode from the byte array.
        return new Property<LoadingDrawable, Integer>(Integer.class, StringDecoder.decode(encodedName, 7)) {
            @Override
            public void set(LoadingDrawable object, Integer value) {
                object.setDotOffset(value, index);
            }

            @Override
            public Integer get(LoadingDrawable object) {
                return object.getDotOffset(index);
            }
        };
    }

    public final void setDotOffset(int offset, int index) {
        // An index outside the list is ignored here, and getDotOffset returns 0 for it.
        if (dots != null && dots.size() > index)
            dots.get(index).setY(offset);
    }

    public final int getDotOffset(int index) {
        if (dots != null && dots.size() > index)
            return dots.get(index).getY();
        else
            return 0;
    }

    /**
     * An inner class, so each Dot holds a reference to its drawable. x and radius are fixed at
     * construction; only y changes, through setY.
     */
    public class Dot {
        public int x, y, radius;

        public Dot(int cx, int cy, int radius) {
            this.x = cx;
            this.y = cy;
            this.radius = radius;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getRadius() {
            return radius;
        }
    }
}
