package com.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavotor.DelegatingTextView;
import com.widget.countdown.CountDownView;
import com.zalletia.ripple.RippleLoadingButton;
import com.zentetor.tysj.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.widget.text.autosize.EmptyStub;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    // A canvas that keeps each text drawn on it.
    private static class TextCanvas extends Canvas {
        final List<String> texts = new ArrayList<>();

        TextCanvas() {
            super(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        @Override
        public void drawText(String text, int start, int end, float x, float y, Paint paint) {
            texts.add(text.substring(start, end));
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            texts.add(text.subSequence(start, end).toString());
        }

        @Override
        public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd,
                                float x, float y, boolean isRtl, Paint paint) {
            texts.add(text.subSequence(start, end).toString());
        }
    }

    private static List<String> drawn(View view, int width, int height) {
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        TextCanvas canvas = new TextCanvas();
        view.draw(canvas);
        return canvas.texts;
    }

    // The platform reads an attribute array only in ascending id order; Robolectric does not check it.
    @Test
    public void attributeArraysReadByTheWidgetsAreInAscendingIdOrder() {
        int[][] arrays = {
                {R.attr.tg7, R.attr.f2g, R.attr.p1e, R.attr.ll1, R.attr.wa4, R.attr.d9_},
                {R.attr.kqm, R.attr.k1r, R.attr.l_7}};
        for (int[] array : arrays) {
            for (int i = 1; i < array.length; i++) {
                assertTrue(array[i - 1] < array[i]);
            }
        }
    }

    @Test
    public void countdownShowsTheSecondsLeftAndItsEndText() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.ll1, "Go").build();
        final CountDownView view = new CountDownView(context, attrs);
        final List<String> events = new ArrayList<>();
        view.setCountDownTimerListener(new CountDownView.CountDownListener() {
            @Override
            public void onFinish() {
                events.add("finish");
                view.setEndText("Skip");
            }

            @Override
            public void onStart() {
                events.add("start");
            }
        });
        view.setTimeLength(5000);
        view.startCountDown(2000);
        // 2 of 5 seconds played: 3 left, by the text and by its layout; the XML text is gone
        assertEquals(Arrays.asList("3", "3"), drawn(view, 100, 100));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(Arrays.asList("start"), events);
        assertEquals(Arrays.asList("1", "1"), drawn(view, 100, 100));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(Arrays.asList("start", "finish"), events);
        assertEquals(Arrays.asList("Skip", "Skip"), drawn(view, 100, 100));
    }

    @Test
    public void countdownWrapsTheTextItShows() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.ll1, "Skip the ad").build();
        CountDownView view = new CountDownView(context, attrs);
        view.setTimeLength(5000);
        CountDownView five = new CountDownView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.ll1, "5").build());
        int wrap = MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST);
        view.measure(wrap, wrap);
        five.measure(wrap, wrap);
        // sized by the 5 it shows, not by the XML text
        assertEquals(five.getMeasuredWidth(), view.getMeasuredWidth());
        assertEquals(five.getMeasuredHeight(), view.getMeasuredHeight());
    }

    // native graphics, so that text has real widths
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void autoSizeTextShrinksToFitBetweenItsMinAndMax() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.kqm, "20px")
                .addAttribute(R.attr.k1r, "40px")
                .addAttribute(R.attr.l_7, "10px")
                .build();
        EmptyStub view = new EmptyStub(context, attrs);
        view.setLayoutParams(new ViewGroup.LayoutParams(300, 100));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        view.setText("A line of text too long for the box");
        drawn(view, 300, 100);
        float size = view.getTextSize();
        assertTrue("shrunk to " + size, size > 10 && size < 40);
        // the text now fits the width less the margin
        assertTrue(view.getPaint().measureText(view.getText().toString()) <= 300 - 20);

        view.setText("A line of text much, much, much, much, much, much, much, much too long for the box");
        drawn(view, 300, 100);
        assertEquals(10f, view.getTextSize(), 0.01f);
    }

    @Test
    public void delegatingTextViewDrawsItsDelegateUnderItsOwnText() {
        DelegatingTextView view = new DelegatingTextView(context);
        view.setText("Outline");
        assertEquals(Arrays.asList("Outline", "Outline"), drawn(view, 200, 50));
        assertEquals("Outline", view.delegate.getText().toString());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void rippleButtonIsAPillWithNineDpText() {
        RippleLoadingButton ripple = new RippleLoadingButton(context);
        ripple.measure(MeasureSpec.makeMeasureSpec(900, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(270, MeasureSpec.EXACTLY));
        TextView button = ripple.getButtonView();
        // two thirds of the height tall, at most four fifths of the width wide
        assertEquals(180, button.getLayoutParams().height);
        assertEquals(720, button.getLayoutParams().width);
        // 9dp at density 3, not scaled a second time as sp
        assertEquals(27f, button.getTextSize(), 0.01f);
    }
}
