/*
 * Draws a countdown badge: a filled background circle, a clockwise progress arc starting at twelve
 * o'clock, and centered text that normally shows the whole seconds left. Three fields carry the
 * state between the timer and drawing: `duration`, `sweepAngle` and `text`. The timer callbacks
 * write them, call `invalidate()`, and `onDraw` reads them on the next frame. Set `duration`
 * through `setTimeLength` before calling `startCountDown`, because each tick divides by it. The
 * optional listener hears `onStart` when a run begins and `onFinish` when the arc completes.
 */
package com.widget.countdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zentetor.tysj.mi.R;

import lib.common.common.codec.codec.TextDecoder;
import lib.common.common.codec.codec.StringDecoder;
import lib.log.common.codec.debug.Logger2;

public class CountDownView extends View {

    private static final String TAG = CountDownView.class.getSimpleName();

    private Paint backgroundPaint;
    private int backgroundColor;

    private TextPaint textPaint;
    private String text;
    private StaticLayout textLayout;
    private float textSize;
    private int textColor;

    private Paint progressPaint;
    private int progressColor;

    private float strokeWidth;

    private static final int DEFAULT_BACKGROUND_COLOR = 0x50555555;
    private static final int DEFAULT_PROGRESS_COLOR = 0xFF6ADBFE;
    /**
     * Used as the fallback for a dimension attribute, so this value is in pixels.
     */
    private static final float DEFAULT_STROKE_WIDTH = 5.0f;
    private static final int WHITE_COLOR = 0xFFFFFFFF;
    private static final float DEFAULT_TEXT_SIZE = 50.0F;

    private String defaultText = "";

    /**
     * Arc length in degrees, from 0 to 360, drawn clockwise from the top.
     */
    private float sweepAngle = 0.0F;

    /**
     * Total countdown length in milliseconds; the timer callbacks read it live on every tick.
     */
    private long duration = 5000L;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // `TypedArray` indices follow this array's order: 0 background color, 1 progress color, 2
        // stroke width, 3 text, 4 text color, 5 text size.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.tg7, R.attr.f2g, R.attr.p1e, R.attr.ll1, R.attr.wa4, R.attr.d9_});
        backgroundColor = a.getColor(0, DEFAULT_BACKGROUND_COLOR);
        strokeWidth = a.getDimension(2, DEFAULT_STROKE_WIDTH);
        progressColor = a.getColor(1, DEFAULT_PROGRESS_COLOR);

        text = a.getString(3);
        if (text == null) {
            text = defaultText;
        }
        textSize = a.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = a.getColor(4, WHITE_COLOR);
        a.recycle();
        initPaints();
    }

    private void initPaints() {
        //初始化背景圆
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        //初始化文字
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 初始化圆弧进度条
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        // 设置文字
        int textWidth = (int) textPaint.measureText(text);
        // The layout width equals the measured text width, so the text stays on one line.
        textLayout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // `r` is the circle's diameter, set by the shorter side.
        int r = Math.min(width, height);
        int x = width / 2;
        int y = height / 2;
        //绘制背景圆
        canvas.drawCircle(x, y, r / 2, backgroundPaint);

        RectF arcRectF;
        // The arc box is inset by half the stroke so the stroke stays inside the circle. Example:
        // width 200, height 100, stroke 5 gives r 100, x 100 and a box from (52.5, 2.5) to (147.5,
        // 97.5).
        if (width > height) {
            arcRectF = new RectF(x - r / 2 + strokeWidth / 2.0f, strokeWidth / 2.0f, x + r / 2 - strokeWidth / 2.0f, height - strokeWidth / 2.0f);
        } else {
            arcRectF = new RectF(strokeWidth / 2.0f, y - r / 2 + strokeWidth / 2.0f, width - strokeWidth / 2.0f, y - strokeWidth / 2.0f + r / 2);
        }
        //绘制进度
        canvas.drawArc(arcRectF, -90.0f, sweepAngle, false, progressPaint);

        //绘制文字
        canvas.drawText(text, x, y - textPaint.descent() + textPaint.getTextSize() / 2.0F, textPaint);

        textLayout = new StaticLayout(text, textPaint, (int) textPaint.measureText(text), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        // The layout's own width is the text width, so translating to x places its left edge at
        // the center.
        canvas.translate(x, y - textLayout.getHeight() / 2);
        textLayout.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        textLayout = new StaticLayout(text, textPaint, (int) textPaint.measureText(text), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        // For an `EXACTLY` spec the given size is used; otherwise the view wraps to the
        // single-line text layout.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ?
                widthSize : textLayout.getWidth(), heightMode == MeasureSpec.EXACTLY ? heightSize :
                textLayout.getHeight());
    }

    /**
     * Callbacks for the start and the end of a countdown run.
     */
    public interface CountDownListener {
        void onFinish();

        void onStart();
    }

    // 倒计时器
    public CountDownTimer timer = null;

    /**
     * 设置倒计时监听事件
     *
     * @param mListener listener
     */
    public void setCountDownTimerListener(CountDownListener mListener) {
        this.listener = mListener;
    }

    private CountDownListener listener;

    // 设置结束时的文字
    // 参数当前文字
    public void setEndText(String mText) {
        text = mText;
        // When the new text equals the string returned by `StringDecoder.loadLimit`, the text size
        // drops to 35 pixels.
        if (textPaint != null && !TextUtils.isEmpty(text))
            if (text.equals(StringDecoder.loadLimit(new byte[]{}, 246)))
                textPaint.setTextSize(35);
        invalidate();
    }

    /**
     * 设置计时长度
     *
     * @param mTimeLength   mTimeLength
     */
    public void setTimeLength(long mTimeLength) {
        duration = mTimeLength;
        // The text shows whole seconds, truncated, so 4500 ms shows "4".
        text = String.valueOf(duration / 1000);
        invalidate();
    }

    /**
     * 对外公布取消timer计时器的方法
     */
    public void cancelTimer() {
        if (timer != null)
            timer.cancel();
    }

    /**
     * 从hasPlay的时刻开始启动倒计时
     *
     * @param hasPlay hasPlay
     */
    public void startCountDown(long hasPlay) {
        // `onStart` fires before any earlier timer is cancelled.
        if (listener != null) {
            listener.onStart();
        }

        if (timer != null) {
            timer.cancel();
        }

        // Resumes part way through. Example: duration 5000 and hasPlay 1250 give a 90-degree arc
        // and the text "3".
        if (hasPlay > 0) {
            sweepAngle = ((float) hasPlay) / ((float) duration) * 360.0F;
            text = String.valueOf((duration - hasPlay) / 1000);
            if (text.equals(TextDecoder.loadLimit(new byte[]{}, 202))) {
                // `hasPlay / 50 > 0` holds only when hasPlay is at least 50 ms.
                if (hasPlay / 50 > 0)
                    text = StringDecoder.loadLimit(new byte[]{}, 160);
            }
            invalidate();
        } else {
            // Non-positive offsets are reset to 0, so the timer runs for the full duration.
            hasPlay = 0;
            sweepAngle = 0.0F;
        }

        Logger2.log(TAG, StringDecoder.loadLimit(new byte[]{}, 88) + duration + StringDecoder.loadLimit(new byte[]{}, 155) + hasPlay);
        // The timer runs for the remaining time and ticks every 50 ms.
        timer = new CountDownTimer(duration - hasPlay, 50) {
            @Override
            public void onFinish() {
                //结束时使进度条是满的
                sweepAngle = 360.0F;
                invalidate();
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Example: duration 5000 with 2600 ms left gives 2400/5000 × 360 = 172.8 degrees
                // and the text "2".
                sweepAngle = ((float) (duration - millisUntilFinished)) / ((float) duration) * 360.0F;
                text = String.valueOf(millisUntilFinished / 1000);
                if (text.equals(StringDecoder.loadLimit(new byte[]{}, 198))) {
                    // The replacement applies only while at least 50 ms remain.
                    if (millisUntilFinished / 50 > 0)
                        text = TextDecoder.loadLimit(new byte[]{}, 254);
                }
                invalidate();
            }
        };
        timer.start();
    }
}
