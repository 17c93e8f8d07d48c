package com.xiaomi.onetrack.crypto;

import android.util.Base64;

// Encrypted bytes as one line of text (Base64, no line breaks) for the offline cache file, and back.
public class TextCodec {
    /**
     * NO_WRAP keeps each record on a single line, so line-by-line reads of the file stay aligned.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
