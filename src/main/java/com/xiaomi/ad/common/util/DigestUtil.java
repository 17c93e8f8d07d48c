package com.xiaomi.ad.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The MD5 of a text, as lower-case hex ("" for no text). */
public class DigestUtil {
    public static String digest(String text) {
        // Null and empty text both give "", the same as a failed digest.
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            // UTF-8 bytes, so the digest does not depend on the device's default charset.
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // The mask makes the byte unsigned, so -1 prints as "ff" and every byte gives
                // exactly two digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
