/*
 * Refines the base inset and cutout logic. getInsets tries a second dimension resource first and
 * uses the base lookup only when that yields 0. hasCutout reads a string through resolve, which
 * finds a class and a method by reflection and calls it, then compares the value with a fixed
 * string. Failures inside resolve's try blocks are caught and turned into the supplied default.
 */
package app.async.task.dispatch.display;

import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.Method;

import app.common.text.codec.decoder.StringCipher;
import app.common.text.codec.decoder.StringDecoder;
import lib.runtime.checks.ProbeHelper;

public final class XiaomiCutoutHelper extends CutoutHelper {

    /**
     * Name of the class that resolve loads on every call. It is set once per instance.
     */
    public final String targetClassName = StringDecoder.loadLimit(new byte[]{}, 71);

    // Calls a static (String, String) method of a class looked up by name; falls back to defaultValue on any failure.
    public final String resolve(String key, String defaultValue) {
        ProbeHelper.check(key, StringDecoder.loadLimit(new byte[]{}, 145));
        ProbeHelper.check(defaultValue, StringCipher.loadLimit(new byte[]{}, 85));
        try {
            Class klass = Class.forName(this.targetClassName);
            ProbeHelper.checkState(klass, StringCipher.loadLimit(new byte[]{}, 9));
            try {
                Method method = klass.getMethod(StringDecoder.loadLimit(new byte[]{}, 18), String.class, String.class);
                ProbeHelper.checkState(method, StringDecoder.loadLimit(new byte[]{}, 108));
                // For a static method the receiver argument is ignored, so passing the Class
                // object works. A null result is thrown as an exception, and the inner catch turns
                // it into defaultValue.
                Object result = method.invoke(klass, key, defaultValue);
                if (result == null) {
                    throw new NullPointerException(StringCipher.loadLimit(new byte[]{}, 57));
                }
                return (String) result;
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        } catch (Throwable unused) {
            return defaultValue;
        }
    }

    @Override
    public Rect getInsets(Context context) {
        ProbeHelper.check(context, StringCipher.loadLimit(new byte[]{}, 10));
        int identifier = context.getResources().getIdentifier(StringDecoder.loadLimit(new byte[]{}, 150), StringCipher.loadLimit(new byte[]{}, 50), StringCipher.loadLimit(new byte[]{}, 219));
        int size = identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
        // A size of 0, which a missing resource also gives, defers to the base resource lookup. A
        // size of 80 at ROTATION_90 gives Rect(80, 0, 0, 0).
        return size == 0 ? super.getInsets(context) : rotatedRect(context, size);
    }

    @Override
    public boolean hasCutout(Context context) {
        ProbeHelper.check(context, StringDecoder.loadLimit(new byte[]{}, 222));
        // When resolve fails, the fallback passed as the second argument is the value that gets
        // compared. The result then depends only on whether that fallback equals the fixed string.
        String value = resolve(StringDecoder.loadLimit(new byte[]{}, 224), StringCipher.loadLimit(new byte[]{}, 3));
        return ProbeHelper.equal(value, StringCipher.loadLimit(new byte[]{}, 161));
    }
}
