package app.asset.base.core.crypto;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

// Reads a value of the app's configuration: the <meta-data> of its manifest.
public class ManifestConfig {
    /**
     * Null when the key or the meta-data is absent, or the package lookup fails; non-string values
     * come back through String.valueOf.
     */
    public static String readValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // An app without meta-data has a null bundle here.
            Object value = metaData != null ? metaData.get(key) : null;
            return value != null ? String.valueOf(value) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
