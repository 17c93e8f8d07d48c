package com.xiaomi.onetrack.crypto;

import android.util.Base64;

// Turns a key kept as text (Base64) back into its bytes.
public class KeyConverter {
    /**
     * Undoes the NO_WRAP Base64 that ConfigManager stores the key with.
     */
    public static byte[] toBytes(String key) {
        return Base64.decode(key, Base64.NO_WRAP);
    }
}
