package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// The frame an ad's media is drawn in.
public class AdContainerLayout extends FrameLayout {
    /**
     * The two-argument constructor is the one that layout inflation from XML calls.
     */
    public AdContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
