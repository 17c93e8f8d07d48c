/*
 * Shows the drawable inside a rounded rectangle. It fills the view with a bitmap shader scaled to
 * cover the whole view, instead of the normal image drawing. The corner radius comes from the
 * `cre` attribute as a pixel offset and defaults to 0 when the attribute is absent. Below API 18
 * the view is given a software layer.
 */
package com.widget.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zentetor.tysj.mi.R;

public class RoundImageView extends AppCompatImageView {

    private int radius = 10;
    private Matrix matrix;
    private Paint paint;
    private BitmapShader shader;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        TypedArray mTyped = context.obtainStyledAttributes(attrs, new int[]{R.attr.cre});
        // This overwrites the field's initial 10, so without the attribute the corners are square.
        radius = mTyped.getDimensionPixelOffset(0, 0);
        mTyped.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // `super.onDraw` is never called, so this method alone decides what is drawn.
        if (getDrawable() == null) return;

        if (radius < 0) {
            radius = 0;
        }

        Bitmap b = toBitmap(getDrawable());
        shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        int bSize = b.getWidth();
        float scale = 1.0f;
        // The larger ratio makes the bitmap cover both dimensions. Example: a 100×50 bitmap in a
        // 200×200 view scales by max(2, 4) = 4 to 400×200, and the part past the right edge is cut
        // off.
        if (bSize != getWidth() || b.getHeight() != getHeight()) {
            scale = Math.max(getWidth() * 1.0f / b.getWidth(),
                    getHeight() * 1.0f / b.getHeight());
        }
        // The shader is anchored at the origin, so cropping happens on the right or bottom, not
        // around the center.
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }


    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * A `BitmapDrawable` hands back its bitmap directly. Any other drawable is rendered into a new
     * ARGB_8888 bitmap at its intrinsic size, falling back to the view's size when that size is
     * zero or negative.
     */
    private Bitmap toBitmap(Drawable d) {
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        }

        int w = d.getIntrinsicWidth() <= 0 ? getWidth() : d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight() <= 0 ? getHeight() : d.getIntrinsicHeight();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        d.setBounds(0, 0, w, h);
        d.draw(c);

        return b;
    }
}
