package app.sdk.core.ad.util;

import app.async.task.dispatch.crypto.AesCrypto;

// Decrypts the real-name payload the game server sends: AES, Base64, as the crypto helper does.
public class CipherUtil extends AesCrypto {
    public static final String KEY = "gameshellrealname";

    /**
     * The result is whatever decryptBase64 gives. Nothing is caught here.
     */
    public static String decrypt(String data) {
        return decryptBase64(data, KEY);
    }
}
