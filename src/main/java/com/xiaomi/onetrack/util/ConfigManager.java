package com.xiaomi.onetrack.util;

import android.text.TextUtils;

import com.xiaomi.onetrack.OneTrack;

import org.json.JSONObject;

// The collector's endpoints: events are posted to getUrl(), the cloud and per-event configs are asked
// at getConfigUrl(). Both stand under the server the Configuration names; a cloud config may move them.
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    /**
     * Set only by updateConfig; while it is null the getters fall back to the fixed paths under
     * the configured server.
     */
    private volatile String url;
    private volatile String configUrl;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getUrl() {
        return url != null ? url : OneTrack.configuration.getServer() + "/onetrack/track";
    }

    public String getConfigUrl() {
        return configUrl != null ? configUrl : OneTrack.configuration.getServer() + "/onetrack/config";
    }

    /**
     * Only non-empty values replace the current ones, so a cloud config without url or configUrl
     * keeps the previous value. Nothing here resets them to the defaults.
     */
    public void updateConfig(JSONObject config) {
        if (!TextUtils.isEmpty(config.optString("url"))) {
            url = config.optString("url");
        }
        if (!TextUtils.isEmpty(config.optString("configUrl"))) {
            configUrl = config.optString("configUrl");
        }
    }
}
