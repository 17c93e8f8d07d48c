/*
 * Computes an inset rectangle for the default display. getInsets looks up a dimension resource by
 * name and passes its pixel offset to rotatedRect, which puts that amount on one edge chosen by
 * the display's rotation. hasCutout reports no cutout here, and subclasses can override both
 * methods.
 */
package app.async.task.dispatch.display;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;

import app.common.text.codec.decoder.StringCipher;
import app.common.text.codec.decoder.StringDecoder;
import lib.runtime.checks.ProbeHelper;

public class CutoutHelper {
    // Places the given size on the edge matching the current display rotation.
    public final Rect rotatedRect(Context context, int size) {
        ProbeHelper.check(context, StringCipher.loadLimit(new byte[]{}, 143));
        Object service = context.getSystemService(StringCipher.loadLimit(new byte[]{}, 100));
        // getSystemService can return null, so this explicit throw raises the failure as a
        // NullPointerException before the cast to WindowManager.
        if (service == null) {
            throw new NullPointerException(StringDecoder.loadLimit(new byte[]{}, 252));
        }
        Display display = ((WindowManager) service).getDefaultDisplay();
        ProbeHelper.checkState(display, StringCipher.loadLimit(new byte[]{}, 49));
        int rotation = display.getRotation();
        // With rotation 0 and size 60 the result is Rect(0, 60, 0, 0), the amount in top.
        // ROTATION_90 puts it in left, ROTATION_270 in right, and ROTATION_180 falls through to
        // the all-zero rect.
        if(rotation == Surface.ROTATION_0) {
            return new Rect(0, size, 0, 0);
        } else if(rotation == Surface.ROTATION_90) {
            return new Rect(size, 0, 0, 0);
        } else if(rotation == Surface.ROTATION_270) {
            return new Rect(0, 0, size, 0);
        }else{
        return new Rect(0, 0, 0, 0);
    	}
    }

    public boolean hasCutout(Context context) throws IllegalAccessException, InvocationTargetException {
        ProbeHelper.check(context, StringDecoder.loadLimit(new byte[]{}, 147));
        return false;
    }

    public Rect getInsets(Context context) {
        ProbeHelper.check(context, StringDecoder.loadLimit(new byte[]{}, 122));
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier(StringCipher.loadLimit(new byte[]{}, 231), StringDecoder.loadLimit(new byte[]{}, 14), StringDecoder.loadLimit(new byte[]{}, 39));
        // getIdentifier returns 0 when no resource matches, so a missing resource gives an offset
        // of 0 and rotatedRect then returns an all-zero rect.
        int offset = identifier > 0 ? resources.getDimensionPixelOffset(identifier) : 0;
        return this.rotatedRect(context, offset);
    }
}
