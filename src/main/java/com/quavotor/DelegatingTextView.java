/*
 * Keeps a second TextView in step with this one by copying over its text, layout parameters,
 * measure specs and bounds. Each onDraw draws that copy underneath this view's own content.
 */
package com.quavotor;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;

public class DelegatingTextView extends TextView{
    public DelegatingTextView(Context context) {
        super(context);
        delegate = new TextView(context);
    }

    public TextView delegate;

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        delegate.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final CharSequence delText = delegate.getText();
        // Copies the text only when it differs, then posts a redraw so the new delegate text
        // appears. A null delegate text counts as different.
        if (delText == null || !delText.equals(this.getText())) {
            delegate.setText(this.getText());
            this.postInvalidate();
        }
        delegate.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        delegate.setLayoutParams(params);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The delegate is drawn first, so this view's own text paints over it.
        delegate.draw(canvas);
        super.onDraw(canvas);
    }
}
