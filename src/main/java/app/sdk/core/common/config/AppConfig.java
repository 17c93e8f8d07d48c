package app.sdk.core.common.config;

import android.content.pm.ActivityInfo;

import com.xiaomi.ad.common.io.IoUtils;

import org.json.JSONObject;

// The shell's settings, read from app_config.json on the class path.
public class AppConfig {
    public static AppConfig instance;
    public final JSONObject config;

    public AppConfig(JSONObject config) {
        this.config = config;
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            try {
                // Read only once. A missing file or bad JSON falls through to the catch.
                byte[] data = IoUtils.readBytes(AppConfig.class.getResourceAsStream("/app_config.json"));
                instance = new AppConfig(new JSONObject(new String(data, "UTF-8")));
            } catch (Exception e) {
                // An empty config makes every getter return its default. Loading is never tried
                // again.
                instance = new AppConfig(new JSONObject());
            }
        }
        return instance;
    }

    // the configured ActivityInfo screen orientation
    public int getOrientation() {
        return config.optInt("orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public boolean isUpdate() {
        // False when the key is missing. The same holds for forceUpdate.
        return config.optBoolean("update");
    }

    public boolean isForceUpdate() {
        return config.optBoolean("forceUpdate");
    }
}
