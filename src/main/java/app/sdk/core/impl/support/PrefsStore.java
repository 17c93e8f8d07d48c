package app.sdk.core.impl.support;

import android.content.Context;
import android.content.SharedPreferences;

import ad.core.app.App;

// The app's own preferences, for the modules that keep counters and flags. A value kept under the key
// with another type counts as absent.
public class PrefsStore {
    public static final String NAME = "app_store";

    public static SharedPreferences prefs() {
        // App.get() must be ready before any read or write.
        return App.get().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static Object get(String key) {
        // getAll makes a fresh map on each call, so each read costs one full lookup.
        return prefs().getAll().get(key);
    }

    public static int getInt(String key, int defaultValue) {
        Object value = get(key);
        // The type check makes a value of another type, such as a long, give the default instead
        // of failing the cast.
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public static void putInt(String key, int value) {
        // apply shows the value to later reads at once and writes it to disk later.
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        Object value = get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        Object value = get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
