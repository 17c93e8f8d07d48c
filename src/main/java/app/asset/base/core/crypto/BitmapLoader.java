/*
 * Decodes a raw resource into a Bitmap, returning null instead of throwing when opening or
 * decoding fails.
 */
package app.asset.base.core.crypto;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapLoader {
	public static Bitmap loadBitmap(Resources resources, int resId)
    {
    	InputStream stream = null;
    	Bitmap bitmap = null;
    	try {
    		TypedValue typedValue = new TypedValue();
    		stream = resources.openRawResource(resId, typedValue);
    		bitmap = BitmapFactory.decodeStream(stream);
    	} catch (Exception e) {

    	} finally {
    		// The stream stays null if openRawResource threw, so close is only tried after a
    		// successful open; close failures are ignored.
    		if (stream != null) {
    			try {
    				stream.close();
    			} catch (IOException e) {
    			}
    		}
    	}
    	return bitmap;
    }
}
