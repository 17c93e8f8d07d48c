/*
 * Hashing helpers that turn strings or byte arrays into digests and hex text. A string is first
 * converted to bytes with a charset looked up by name, then hashed by a MessageDigest that
 * getDigest obtains from an algorithm name. The result is rendered as hex through encodeHex and
 * one of two digit tables. Three private getters each supply a different algorithm name.
 * digestToHexString follows a separate path that formats the digest through BigInteger and turns
 * every failure into an empty string.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import deobf.runtime.core.strings.decoder.StringDecoder;
import deobf.runtime.core.strings.decoder.EmptyStub;

public class SignUtil {
    private static final String PRESET_VALUE = StringDecoder.decode(new byte[]{}, 70);
    private static final char[] LOWER_HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] UPPER_HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};


    /**
     * A missing algorithm is rethrown unchecked with only the message, so callers do not declare
     * the checked exception.
     */
    public static MessageDigest getDigest(String str) {
        try {
            return MessageDigest.getInstance(str);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] digestStringBytes(String str) {
        return primaryDigest(getBytesWithCharset(str, StringDecoder.decode(new byte[]{}, 251)));
    }

    public static String digestStringHex(String str) {
        return toHexString(digestStringBytes(str), true);
    }

    public static String digestStringPlainHex(String str) {
        return toHexString(digestStringPlainBytes(str), true);
    }

    public static String digestStringAltHex(String str) {
        return toHexString(digestStringAltBytes(str), true);
    }

    public static byte[] digestStringAltBytes(String str) {
        return secondaryDigest(getBytesWithCharset(str, EmptyStub.decode(new byte[]{}, 161)));
    }

    public static byte[] digestStringPlainBytes(String str) {
        return getSecondaryDigest().digest(getBytesWithCharset(str, EmptyStub.decode(new byte[]{}, 139)));
    }

    /**
     * Null and empty input both return "" without hashing; other strings are encoded with the
     * platform default charset.
     */
    public static String hexDigestOrEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : digestToHexString(str.getBytes());
    }

    public static String toHexDigest(byte[] bArr) {
        return toHexString(primaryDigest(bArr), true);
    }

    private static MessageDigest getSecondaryDigest() {
        return getDigest(StringDecoder.decode(new byte[]{}, 126));
    }

    public static String digestBytesHex(byte[] bArr) {
        return toHexString(secondaryDigest(bArr), true);
    }

    public static String digestToHexString(byte[] bArr) {
        String str;
        if (bArr != null) {
            try {
                MessageDigest instance = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 85));
                instance.update(bArr);
                // BigInteger(1, ...) treats the digest as a positive number, so a leading 0xFF
                // byte does not produce a minus sign.
                str = String.format(EmptyStub.decode(new byte[]{}, 104), new Object[]{new BigInteger(1, instance.digest())});
            } catch (Exception e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 63), EmptyStub.decode(new byte[]{}, 58) + e);
                str = "";
            }
        } else {
            str = "";
        }
        // The null branch and the error branch both give "", which lowercasing leaves unchanged.
        return str.toLowerCase();
    }

    private static MessageDigest getPrimaryDigest() {
        return getDigest(StringDecoder.decode(new byte[]{}, 255));
    }

    private static MessageDigest getTertiaryDigest() {
        return getDigest(StringDecoder.decode(new byte[]{}, 31));
    }

    /**
     * Despite its name, this uses the algorithm from getTertiaryDigest; getSecondaryDigest is
     * reached only through digestStringPlainBytes.
     */
    public static byte[] secondaryDigest(byte[] bArr) {
        return getTertiaryDigest().digest(bArr);
    }

    public static byte[] primaryDigest(byte[] bArr) {
        return getPrimaryDigest().digest(bArr);
    }

    public static String toHexString(byte[] bArr, boolean lowerCase) {
        return new String(encodeHex(bArr, lowerCase ? LOWER_HEX_DIGITS : UPPER_HEX_DIGITS));
    }

    private static char[] encodeHex(byte[] bArr, char[] cArr) {
        int length = bArr.length;
        // The output holds two characters per byte, so an empty array gives an empty string.
        char[] cArr2 = new char[(length << 1)];
        int i = 0;
        for (int i2 = 0; i2 < length; i2++) {
            int i3 = i + 1;
            // Masking first makes the index non-negative. For byte -1 (0xFF), 0xF0 >>> 4 is 15 and
            // 0xFF & 15 is 15, giving "ff"; byte 0x3C gives '3' then 'c' from the lower table.
            cArr2[i] = cArr[(bArr[i2] & 240) >>> 4];
            i = i3 + 1;
            cArr2[i3] = cArr[bArr[i2] & 15];
        }
        return cArr2;
    }

    /**
     * A null string or an unknown charset returns null rather than throwing.
     */
    private static byte[] getBytesWithCharset(String str, String str2) {
        if (str == null) {
            return null;
        }
        try {
            return str.getBytes(str2);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
