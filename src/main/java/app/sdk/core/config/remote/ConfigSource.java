package app.sdk.core.config.remote;

import org.json.JSONArray;
import org.json.JSONObject;

import app.sdk.core.common.config.AppConfig;

// The entries of one section of the app's configuration ("config" in app_config.json).
public class ConfigSource {
    public static ConfigSource instance;

    public static synchronized ConfigSource getInstance() {
        if (instance == null) {
            instance = new ConfigSource();
        }
        return instance;
    }

    public JSONArray withKey(String key) {
        JSONObject sections = AppConfig.getInstance().config.optJSONObject("config");
        JSONArray entries = sections != null ? sections.optJSONArray(key) : null;
        // Never null: a missing section or key gives a new, empty array.
        return entries != null ? entries : new JSONArray();
    }
}
