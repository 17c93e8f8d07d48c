/*
 * A frame layout that makes one side a fixed proportion of the other, taking the ratio and
 * orientation mode from layout attributes or from the setters. In landscape mode the width is
 * derived from the height; in portrait mode the height is derived from the width. Any other
 * orientation, or a ratio of 0, leaves measurement unchanged. The setters do not request a layout,
 * so a change applies on the next measure pass.
 */
package com.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zentetor.tysj.mi.R;

public class RatioFrameLayout extends FrameLayout
{
    /**
     * Width divided by height in both modes; 0 disables the adjustment.
     */
    private float ratio = 0F;   // 保存宽高比(float)
    private int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public RatioFrameLayout(Context context)
    {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
        // Index 0 reads the ratio and index 1 the orientation. The one-argument constructor reads
        // no attributes and keeps the defaults.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{R.attr.gsx, R.attr.t4k});  // 获取layout中定义的属性值

        ratio = ta.getFloat(0, 0F);
        screenOrientation = ta.getInt(1, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        ta.recycle();
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public float getRatio()
    {
        return ratio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // landscape: width follows height; portrait: height follows width
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            // Example: a height size of 400 with ratio 1.5 gives an exact width of 600. The int
            // cast drops any fraction.
            int width = MeasureSpec.getSize(heightMeasureSpec);
            if (ratio != 0F)
            {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
            }
        }
        else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        {
            int height = MeasureSpec.getSize(widthMeasureSpec);
            if (ratio != 0F)
            {
                // Example: a width size of 600 with ratio 1.5 gives an exact height of 400,
                // whatever mode the incoming height spec had.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height / ratio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(float ratio)
    {
        this.ratio = ratio;
    }

    public void setScreenOrientation(int screenOrientation)
    {
        this.screenOrientation = screenOrientation;
    }
}
