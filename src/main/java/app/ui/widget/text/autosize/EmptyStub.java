/*
 * Shrinks a TextView's font so its text fits the width recorded in onMeasure, then clamps the size
 * to a configured range before drawing. initAttributes sets pixel defaults and optional XML
 * overrides. onMeasure stores the usable width. onDraw reads that width, computes the size and
 * applies it in pixels.
 */
package app.ui.widget.text.autosize;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zentetor.tysj.mi.R;

import app.core.strings.codec.impl.StringDecoder;
import app.ui.widget.support.log.Logger2;
import app.ui.widget.support.util.Units;

/**
 * TextView that scales its text size down to fit the measured width,
 * bounded by a minimum and maximum text size.
 */
public class EmptyStub extends TextView {
    public int availableWidth;
    public float minTextSize = 4.0f;
    public float maxTextSize = 10.0f;
    public float margin = 6.0f;

    public EmptyStub(Context context) {
        this(context, null);
        initAttributes(context, null);
    }

    public EmptyStub(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public EmptyStub(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Defaults are converted from dp to pixels so all three fields share the pixel unit onDraw
     * uses. When attributes are present, XML values read from index 2, 1 and 0 of the requested
     * array replace the minimum, maximum and margin.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        this.minTextSize = Units.dpToPx(context, 8.0f);
        this.maxTextSize = Units.dpToPx(context, 14.0f);
        this.margin = Units.dpToPx(context, 6.0f);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{R.attr.kqm, R.attr.k1r, R.attr.l_7});
            this.minTextSize = array.getDimension(2, this.minTextSize);
            this.maxTextSize = array.getDimension(1, this.maxTextSize);
            this.margin = array.getDimension(0, this.margin);
            array.recycle();
        }
    }

    public float getmMinTextSize() {
        return this.minTextSize;
    }

    public void setmMinTextSize(float mMinTextSize) {
        this.minTextSize = mMinTextSize;
    }

    public float getmMaxTextSize() {
        return this.maxTextSize;
    }

    public void setmMaxTextSize(float mMaxTextSize) {
        this.maxTextSize = mMaxTextSize;
    }

    public float getmMargin() {
        return this.margin;
    }

    public void setmMargin(float mMargin) {
        this.margin = mMargin;
    }

    /**
     * Rounds each character's width up before summing, so the total is never below the sum of the
     * raw widths. For widths 3.2 and 4.0 the result is 4 + 4 = 8. Null or empty text yields 0.
     */
    public int textWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            float[] widths = new float[str.length()];
            paint.getTextWidths(str, widths);
            for (float ceil : widths) {
                iRet += (int) Math.ceil(ceil);
            }
        }
        return iRet;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stays 0 until the first measure pass, and goes negative when the margin exceeds the spec
        // size.
        this.availableWidth = (int) (View.MeasureSpec.getSize(widthMeasureSpec) - this.margin);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();
        float width = textWidth(getPaint(), getText().toString());
        // Scales by the ratio of available width to current width. For example, size 30, width 300
        // and available 200 give 200 / (300 / 30) = 20.
        if (width > this.availableWidth) {
            textSize = this.availableWidth / (width / textSize);
        }
        if (textSize < this.minTextSize) {
            textSize = this.minTextSize;
        }
        // The maximum is checked last, so it wins if the minimum is set larger.
        if (textSize > this.maxTextSize) {
            textSize = this.maxTextSize;
        }
        String sizeMessage = StringDecoder.decode(new byte[0], 96) + textSize;
        Logger2.log(StringDecoder.decode(new byte[0], 155), sizeMessage);
        String maxMessage = StringDecoder.decode(new byte[0], 17) + this.maxTextSize;
        Logger2.log(StringDecoder.decode(new byte[0], 37), maxMessage);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel-valued fields.
        setTextSize(0, textSize);
        super.onDraw(canvas);
    }
}
