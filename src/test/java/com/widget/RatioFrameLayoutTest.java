package com.widget;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.view.View.MeasureSpec;

import com.zentetor.tysj.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RatioFrameLayoutTest {

    private static RatioFrameLayout inflate(String ratio, String orientation) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.gsx, ratio)
                .addAttribute(R.attr.t4k, orientation)
                .build();
        return new RatioFrameLayout(RuntimeEnvironment.getApplication(), attrs);
    }

    @Test
    public void landscapeWidthFollowsHeight() {
        RatioFrameLayout layout = inflate("1.5", "0");
        layout.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        assertEquals(300, layout.getMeasuredWidth());
        assertEquals(200, layout.getMeasuredHeight());
    }

    @Test
    public void portraitHeightFollowsWidth() {
        RatioFrameLayout layout = inflate("2", "1");
        layout.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        assertEquals(400, layout.getMeasuredWidth());
        assertEquals(200, layout.getMeasuredHeight());
    }
}
