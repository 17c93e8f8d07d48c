package app.sdk.core.common.entry;

import org.json.JSONObject;

import app.sdk.core.common.config.AppConfig;

// Class and method names of the entry points the shell opens by reflection ("entries" in app_config.json).
public class EntryConfig {
    public static EntryConfig instance;

    public static synchronized EntryConfig getInstance() {
        if (instance == null) {
            instance = new EntryConfig();
        }
        return instance;
    }

    public String getClassName(String key) {
        // Gives null, not "", when the key is missing, so check for null before using it for
        // reflection.
        return entries().optString(key, null);
    }

    public String getMethodName(String key, String defaultName) {
        // defaultName when the key is missing.
        return entries().optString(key, defaultName);
    }

    private JSONObject entries() {
        // Read again on every call from the config AppConfig loaded. A missing section acts as
        // empty.
        JSONObject entries = AppConfig.getInstance().config.optJSONObject("entries");
        return entries != null ? entries : new JSONObject();
    }
}
