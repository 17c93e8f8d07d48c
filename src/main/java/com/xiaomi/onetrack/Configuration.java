package com.xiaomi.onetrack;

import android.text.TextUtils;

import app.sdk.core.common.config.AppConfig;

import org.json.JSONObject;

// What the SDK is started with: the app's ids and channel, its mode and region, and the collector it
// talks to. Read from the "onetrack" settings; with no server of its own it uses the "collector" one.
public class Configuration {
    private final String appId;
    private final String adEventAppId;
    private final String channel;
    private final String pluginId;
    private final boolean international;
    private final String server;

    public Configuration(JSONObject settings) {
        // Null settings give all defaults: empty strings and false.
        JSONObject section = settings != null ? settings : new JSONObject();
        appId = section.optString("appId");
        // An absent ad-event id falls back to the app id; other absent strings read as "".
        adEventAppId = section.optString("adEventAppId", appId);
        channel = section.optString("channel");
        pluginId = section.optString("pluginId");
        international = section.optBoolean("international");
        String own = section.optString("server");
        // An empty own server also falls back to "collector", which reads as "" when that setting
        // is missing too.
        server = !TextUtils.isEmpty(own) ? own : AppConfig.getInstance().config.optString("collector");
    }

    public String getAppId() {
        return appId;
    }

    public String getAdEventAppId() {
        return adEventAppId;
    }

    public String getChannel() {
        return channel;
    }

    public String getPluginId() {
        return pluginId;
    }

    // a plugin reports under its plugin id, an app under its own
    public OneTrack.Mode getMode() {
        return TextUtils.isEmpty(pluginId) ? OneTrack.Mode.APP : OneTrack.Mode.PLUGIN;
    }

    public boolean isInternational() {
        return international;
    }

    public String getServer() {
        return server;
    }
}
