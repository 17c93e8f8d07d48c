/*
 * Encrypts and decrypts strings with a javax.crypto cipher and carries the ciphertext as
 * single-line Base64 text. Both directions build their key through keyBytes from the same key
 * string, so encryptBase64 output decrypts with decryptBase64 given that string. Callers never see
 * exceptions: the byte methods return null and the Base64 methods return an empty string.
 */
package app.async.task.dispatch.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
	/**
	 * Shared charset for turning key strings and plaintext into bytes in keyBytes and encrypt.
	 */
	public static Charset charset = Charset.forName(app.text.resources.codec.decoder.AltStringDecoder.decrypt(new byte[]
			{ },
					127));

	static {
		app.text.resources.codec.decoder.AltStringDecoder.decrypt(new byte[]
		{ },
				255);
		app.text.resources.codec.decoder.StringDecoder.decrypt(new byte[]
		{ }, 165);
	}

	public static String encryptBase64(String resource, String key) {
		byte[] data = encrypt(resource, key);
		// A failed encryption gives an empty string here rather than null.
		return data != null ? new String(Base64.encode(data, Base64.NO_WRAP)) : "";

	}

	// key padded with '0' or cut to 16 bytes; also used as the IV
	public static byte[] keyBytes(String key) {
		// Example: a key that encodes to 3 bytes keeps them and gets 13 bytes of value 48, while
		// two keys sharing their first 16 encoded bytes give the same key.
		byte[] raw = key.getBytes(charset);
		byte[] keyBt = new byte[16];
		for (int i = 0; i < 16; i++) {
			if (raw.length > i)
				keyBt[i] = raw[i];
			else {
				keyBt[i] = 48;
			}
		}

		return keyBt;
	}

	public static byte[] encrypt(String data, String key) {
		try {
			byte[] kk = keyBytes(key);
			SecretKeySpec skeySpec = new SecretKeySpec(kk,
					app.text.resources.codec.decoder.AltStringDecoder.decrypt(new byte[]
							{ }, 172));
			Cipher cipher = Cipher.getInstance(app.text.resources.codec.decoder.AltStringDecoder
							.decrypt(new byte[]
							{ }, 113));
			// Decrypt must init with the same key bytes and IV for a round trip.
			cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(kk));
			return cipher.doFinal(data.getBytes(charset));
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String decryptBase64(String resource, String key) {
		String result = "";
		if (TextUtils.isEmpty(resource)) {
			return "";
		}
		try {
			// Malformed Base64 throws IllegalArgumentException, which is caught below and leaves
			// the empty result.
			byte[] data = Base64.decode(resource.getBytes(), Base64.NO_WRAP);
			if (data != null) {
				byte[] tmp = decrypt(data, key);
				if (tmp != null) {
					// Decoded with the platform default charset, not the charset field used when
					// encrypting.
					result = new String(tmp);
				}
			}

		} catch (Exception e) {
		}
		return result;

	}

	public static byte[] decrypt(byte[] data, String key) {
		try {
			byte[] kk = keyBytes(key);
			SecretKeySpec skeySpec = new SecretKeySpec(kk,
					app.text.resources.codec.decoder.StringDecoder.decrypt(new byte[]
							{ }, 178));
			Cipher cipher = Cipher.getInstance(app.text.resources.codec.decoder.AltStringDecoder
							.decrypt(new byte[]
							{ }, 194));
			cipher.init(javax.crypto.Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(kk));
			return cipher.doFinal(data);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}

}
