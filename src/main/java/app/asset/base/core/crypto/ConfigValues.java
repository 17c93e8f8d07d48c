/*
 * Resolves three configuration strings through ManifestConfig, trying a plain key first and then
 * the same lookup with ConfigKeys.prefix prepended.
 */
package app.asset.base.core.crypto;

import android.content.Context;
import android.text.TextUtils;

import app.base.base.core.core.StringCipher;
import app.base.base.core.core.StringDecoder;

public class ConfigValues {
    public static String getFirstValue(Context context) {
        String firstValue = ManifestConfig.readValue(context, StringCipher.decode(new byte[]{}, 243));
        // Null or empty counts as missing, so the prefixed key is tried next; the first two
        // getters then fall back to a built-in default string.
        if (TextUtils.isEmpty(firstValue)) {
            firstValue = ManifestConfig.readValue(context, withPrefix(
                StringDecoder.decode(new byte[]{}, 99)));
        }
        if (TextUtils.isEmpty(firstValue)) {
            firstValue = StringDecoder.decode(new byte[]{}, 69);
        }
        return firstValue;
    }

    public static String getSecondValue(Context context) {
        String firstValue = ManifestConfig.readValue(context,
            StringCipher.decode(new byte[]{}, 238));
        if (TextUtils.isEmpty(firstValue)) {
            firstValue = ManifestConfig.readValue(context, withPrefix(StringCipher.decode(new byte[]{}, 110)));
        }
        if (TextUtils.isEmpty(firstValue)) {
            firstValue = StringDecoder.decode(new byte[]{}, 107);
        }
        return firstValue;
    }

    public static String getThirdValue(Context context) {
        String firstValue = ManifestConfig.readValue(context, StringCipher.decode(new byte[]{}, 141));
        if (TextUtils.isEmpty(firstValue)) {
            firstValue = ManifestConfig.readValue(context, withPrefix(
                StringDecoder.decode(new byte[]{}, 181)));
        }

        // Unlike the other two getters, no built-in default is applied here, so the result can
        // still be empty.
        return firstValue;
    }

    /**
     * Java string concatenation turns a null value into the prefix followed by "null".
     */
    public static String withPrefix(String value) {
        return ConfigKeys.prefix + value;
    }
}
