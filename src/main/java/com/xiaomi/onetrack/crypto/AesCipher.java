/*
 * Wraps javax.crypto Cipher to turn strings or byte arrays into ciphertext and back, carrying the
 * ciphertext as hex or URL-safe Base64 text. String inputs become bytes in the platform default
 * charset, and a string key's bytes are used directly as key material. The encrypt and decrypt
 * routines catch every failure, log it and return null, and the public wrappers pass that null
 * through instead of encoding it or building a string. A static KeyGenerator, set up when the
 * class loads, supplies new random keys.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import stringguard.runtime.decoder.table.core.EmptyStub;
import stringguard.runtime.decoder.table.core.StringDecoder;

public class AesCipher {
    private static final String keyAlgorithm;
    private static final String transformation;
    private static final String algorithmName;
    private static KeyGenerator keyGenerator;

    /**
     * Depends on the static initializer having obtained and initialised keyGenerator, and each
     * call produces a new key of the 128-bit size set there.
     */
    public static byte[] generateKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    public static String encryptToHex(String plainTxt, String keyString) {
        byte[] data = encryptString(plainTxt, keyString);
        return data == null ? null : IoUtils.toHexString(data);
    }

    private static byte[] hexToBytes(String str) {
        if (str == null || str.length() < 1) {
            return null;
        } else {
            // Each output byte takes two hex digits, so an odd-length string drops its last digit.
            // A digit outside 0-9, a-f or A-F makes parseInt throw NumberFormatException, which is
            // not caught here.
            byte[] bytes = new byte[str.length() / 2];

            for(int i = 0; i < str.length() / 2; ++i) {
                int high = Integer.parseInt(str.substring(i * 2, i * 2 + 1), 16);
                int low = Integer.parseInt(str.substring(i * 2 + 1, i * 2 + 2), 16);
                // The high digit times 16 plus the low digit: "ff" gives 15*16+15 = 255, which the
                // byte cast stores as -1.
                bytes[i] = (byte)(high * 16 + low);
            }

            return bytes;
        }
    }

    private static byte[] encryptString(String plainTxt, String keyString) {
        // The key string's encoded length must be one the cipher accepts, or encryption fails and
        // returns null.
        return encrypt(plainTxt.getBytes(), keyString.getBytes());
    }

    public static byte[] encrypt(byte[] plainData, byte[] keyData) {
        try {
            // The key spec, cipher lookup and init are all inside the try, so a bad key or an
            // unknown algorithm is logged and yields null instead of propagating.
            SecretKeySpec keySpec = new SecretKeySpec(keyData, StringDecoder.decode(new byte[]{}, 184));
            Cipher aesCipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 154));
            aesCipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return aesCipher.doFinal(plainData);
        } catch (Exception e) {
            Logger2.logError(Logger2.buildTag(StringDecoder.decode(new byte[]{}, 124)),
                    StringDecoder.decode(new byte[]{}, 233), e);
            return null;
        }
    }

    private static byte[] toBytes(String str) {
        return str != null ? str.getBytes() : null;
    }

    private static byte[] decryptWithKeyString(byte[] data, String keyString) {
        try {
            byte[] keyData = toBytes(keyString);
            // A null key string gives null key bytes, which SecretKeySpec rejects with
            // IllegalArgumentException, caught below as a null result.
            SecretKeySpec keySpec = new SecretKeySpec(keyData, StringDecoder.decode(new byte[]{}, 0));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 211));
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.logError(Logger2.buildTag(StringDecoder.decode(new byte[]{}, 64)),
                    EmptyStub.decode(new byte[]{}, 154), e);
            return null;
        }
    }

    public static byte[] decrypt(byte[] data, byte[] keyData) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(keyData, EmptyStub.decode(new byte[]{}, 154));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 0));
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            // This failure path also logs the data and key lengths.
            Logger2.logError(EmptyStub.decode(new byte[]{}, 246), EmptyStub.decode(new byte[]{}, 222), e);
            Logger2.logError(EmptyStub.decode(new byte[]{}, 239),
                    StringDecoder.decode(new byte[]{}, 89) + data.length
                    + StringDecoder.decode(new byte[]{}, 29) + keyData.length);
            return null;
        }
    }

    public static String decryptFromBase64(String base64Str, String keyString) {
        // The URL_SAFE | NO_WRAP flags match encryptToBase64, so its output decodes here.
        // Malformed input makes Base64.decode throw IllegalArgumentException, which is not caught.
        byte[] data = Base64.decode(base64Str, Base64.URL_SAFE | Base64.NO_WRAP);
        byte[] decryptData = decryptWithKeyString(data, keyString);
        return decryptData == null ? null : new String(decryptData);
    }

    public static String decryptHex(String hexStr, String keyString) {
        // hexToBytes returns null for a null or empty string, and that null is passed on
        // unchanged.
        byte[] data = hexToBytes(hexStr);
        byte[] decryptData = decryptWithKeyString(data, keyString);
        return decryptData == null ? null : new String(decryptData);
    }

    public static String encryptToBase64(String plainTxt, String keyString) {
        byte[] data = encryptString(plainTxt, keyString);
        return data == null ? null : Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    // Sorts the characters of the salted token and returns the digest of the result.
    public static String hashSorted(String token) {
        // Stays empty if anything in the try throws, so a failure returns "" rather than null.
        String newToken = "";

        try {
            // Under string concatenation a null token becomes the text "null" before the salt is
            // appended.
            char[] tokenCharArray = (token + Salt.VALUE).toCharArray();

            char tmp;
            int i;
            // Each position i is compared with positions 0 to length-2 and swapped when it is
            // smaller. For "cab", i=1 turns it into "acb" and i=2 into "abc". The work grows with
            // the square of the salted length.
            for(i = 0; i < tokenCharArray.length; ++i) {
                for(int j = 0; j < tokenCharArray.length - 1; ++j) {
                    if(tokenCharArray[i] < tokenCharArray[j]) {
                        tmp = tokenCharArray[i];
                        tokenCharArray[i] = tokenCharArray[j];
                        tokenCharArray[j] = tmp;
                    }
                }
            }

            newToken = SignUtil.hexDigestOrEmpty(new String(tokenCharArray));
        } catch (Exception e) {
            Logger2.logError(EmptyStub.decode(new byte[]{}, 31), "" + EmptyStub.decode(new byte[]{}, 196));
        }

        return newToken;
    }

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(EmptyStub.decode(new byte[]{}, 35));
            // If getInstance throws, the error is only logged and keyGenerator stays null.
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger2.logError(Logger2.buildTag(StringDecoder.decode(new byte[]{}, 20)),
                    EmptyStub.decode(new byte[]{}, 100), e);
        }

        algorithmName = EmptyStub.decode(new byte[]{}, 239);
        keyAlgorithm = StringDecoder.decode(new byte[]{}, 18);
        transformation = StringDecoder.decode(new byte[]{}, 79);
    }
}
