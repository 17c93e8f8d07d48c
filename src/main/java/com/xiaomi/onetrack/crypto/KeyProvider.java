package com.xiaomi.onetrack.crypto;

import android.content.SharedPreferences;
import android.util.Base64;

import com.xiaomi.onetrack.util.SharedPrefUtil;

import java.security.SecureRandom;

// The seed of the key the event store encrypts its rows with: 8 random bytes made once and kept,
// so that rows written earlier can still be read.
public class KeyProvider {
    private static byte[] seed;

    /**
     * Cached after the first call. If the "seed" preference is lost, a new seed is made and rows
     * written before can no longer be read.
     */
    public static synchronized byte[] getSeed() {
        if (seed == null) {
            SharedPreferences prefs = SharedPrefUtil.prefs();
            String kept = prefs.getString("seed", null);
            if (kept == null) {
                // 8 bytes become 12 Base64 characters in the preference.
                byte[] made = new byte[8];
                new SecureRandom().nextBytes(made);
                kept = Base64.encodeToString(made, Base64.NO_WRAP);
                prefs.edit().putString("seed", kept).apply();
            }
            seed = Base64.decode(kept, Base64.NO_WRAP);
        }
        return seed;
    }
}
