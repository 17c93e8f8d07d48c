package com.widget;

import android.content.Context;
import android.util.AttributeSet;

// The fixed-ratio layout, as the native cards name it.
public class RatioLayout extends RatioFrameLayout {
    /**
     * Called by XML inflation; all ratio behaviour comes from RatioFrameLayout.
     */
    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
