package analytics.sdk.core.common.util;

import android.content.Context;

// A value of the app's configuration, by key.
public class ConfigValues {
    /**
     * Null when the key is missing or the package cannot be found.
     */
    public static String read(Context context, String key) {
        return app.asset.base.core.crypto.ManifestConfig.readValue(context, key);
    }
}
