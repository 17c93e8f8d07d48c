package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.receiver.AppContext;

// The SDK's own preferences: the cloud config, its version and when it expires, and the SDK's keys.
public class SharedPrefUtil {
    /**
     * Fetched from the app context on every call. All keys below live in the private file
     * "onetrack".
     */
    public static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("onetrack", Context.MODE_PRIVATE);
    }

    public static String getCloudConfig() {
        return prefs().getString("cloud_config", "");
    }

    /**
     * apply() writes to disk in the background, but a read in this process right after already
     * sees the new value.
     */
    public static void setCloudConfig(String config) {
        prefs().edit().putString("cloud_config", config).apply();
    }

    /**
     * 0 when never set, a time that has already passed.
     */
    public static long getConfigExpireTime() {
        return prefs().getLong("config_expire", 0);
    }

    public static void setConfigExpireTime(long time) {
        prefs().edit().putLong("config_expire", time).apply();
    }

    public static void setCloudConfigVersion(String version) {
        prefs().edit().putString("config_version", version).apply();
    }
}
