package app.sdk.core.impl.support;

import android.content.Context;
import android.content.SharedPreferences;

import ad.core.app.App;

// The app's own preferences, for the modules that keep counters and flags.
public class PrefsStore {
    public static final String NAME = "app_store";

    public static SharedPreferences prefs() {
        return App.get().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
