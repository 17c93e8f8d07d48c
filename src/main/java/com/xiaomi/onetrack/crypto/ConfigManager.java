package com.xiaomi.onetrack.crypto;

import android.content.SharedPreferences;
import android.util.Base64;

import com.xiaomi.onetrack.util.SharedPrefUtil;

import java.util.UUID;

// The upload keys: [0] the AES key the uploads are encrypted with (Base64), [1] the id sent with each
// upload so the collector knows which key it is. Made once and kept; clear() drops them (the collector
// answered that it no longer knows the key), so the next upload makes new ones.
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * The key and the id are made and stored together. If either is missing, both are replaced, so
     * an id never points at a different key.
     */
    public synchronized String[] getKeys() {
        SharedPreferences prefs = SharedPrefUtil.prefs();
        String key = prefs.getString("key", null);
        String id = prefs.getString("key_id", null);
        if (key == null || id == null) {
            key = Base64.encodeToString(AesCipher.generateKey(), Base64.NO_WRAP);
            id = UUID.randomUUID().toString();
            prefs.edit().putString("key", key).putString("key_id", id).apply();
        }
        return new String[]{key, id};
    }

    /**
     * Both entries go in one edit, so the next getKeys() makes a fresh pair.
     */
    public synchronized void clear() {
        SharedPrefUtil.prefs().edit().remove("key").remove("key_id").apply();
    }
}
