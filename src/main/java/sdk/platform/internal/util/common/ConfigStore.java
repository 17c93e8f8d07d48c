package sdk.platform.internal.util.common;

import android.content.Context;

import ad.core.app.App;

// A flag kept in a named preferences file.
public class ConfigStore {
    public static void put(String name, String key, boolean value) {
        // apply() makes the value readable at once and writes it to disk in the background.
        App.get().getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
