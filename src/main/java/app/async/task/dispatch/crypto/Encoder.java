/*
 * Hashes strings with java.security.MessageDigest and renders the digest as hex. digestHex formats
 * each byte as two lowercase hex characters with Integer.toHexString, while digest goes through
 * toHex and toHexPair, which look up each nibble in the 16-entry hexDigits table. Both hash the
 * string's bytes in the platform default charset. On failure digestHex returns an empty string and
 * digest falls back to its input.
 */
package app.async.task.dispatch.crypto;

import java.security.MessageDigest;

public final class Encoder {

	// digit table, indexed by the high and the low nibble of a byte
	public static final String[] hexDigits = {
			app.text.resources.codec.decoder.StringDecoder.decrypt(new byte[]
			{ }, 38),
			app.text.resources.codec.decoder.AltStringDecoder.decrypt(new byte[]
			{ }, 102),
			app.text.resources.codec.decoder.StringDecoder.decrypt(new byte[]
			{ }, 57),
			app.text.resources.codec.decoder.AltStringDecoder.decrypt(new byte[]
			{ }, 27),
			app.text.resources.codec.decoder.StringDecoder.decrypt(new byte[]
			{ }, 226),
			app.text.resources.codec.decoder.AltStringDecoder.decrypt(new byte[]
			{ }, 121),
			app.text.resources.codec.decoder.StringDecoder.decrypt(new byte[]
			{ }, 90),
			app.text.resources.codec.decoder.StringDecoder.decrypt(new byte[]
			{ }, 35),
			app.text.resources.codec.decoder.StringDecoder.decrypt(new byte[]
			{ }, 104),
			app.text.resources.codec.decoder.StringDecoder.decrypt(new byte[]
			{ }, 215),
			app.text.resources.codec.decoder.StringDecoder.decrypt(new byte[]
			{ }, 176),
			app.text.resources.codec.decoder.StringDecoder.decrypt(new byte[]
			{ }, 142),
			app.text.resources.codec.decoder.AltStringDecoder.decrypt(new byte[]
			{ }, 36),
			app.text.resources.codec.decoder.StringDecoder.decrypt(new byte[]
			{ }, 65),
			app.text.resources.codec.decoder.StringDecoder.decrypt(new byte[]
			{ }, 97),
			app.text.resources.codec.decoder.StringDecoder.decrypt(new byte[]
			{ }, 158) };

	public static String digestHex(String src) {
		// Stays empty if src is null or the digest cannot be created, since both throw inside the
		// try.
		String hlen = "";
		try {
			byte[] ss = src.getBytes();
			byte[] res = MessageDigest.getInstance(app.text.resources.codec.decoder.AltStringDecoder.decrypt(new byte[]
					{ (byte) 0xBC, (byte) 0xF8,
							(byte) 0xCD },
							241)).digest(ss);
			StringBuilder sb = new StringBuilder();
			for (byte b : res) {
				// OR-ing with 0xFFFFFF00 makes toHexString always give eight characters and
				// substring(6) keeps the last two; example: byte 0x0A gives ffffff0a, kept as 0a,
				// so leading zeros survive.
				String status = Integer.toHexString(b & 0xFF | 0xFFFFFF00);
				sb.append(status.substring(6));
			}
			hlen = sb.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return hlen;
	}

	/**
	 * Output is twice md.length characters; an empty array gives an empty string and a null array
	 * throws NullPointerException.
	 */
	public static String toHex(byte[] md) {
		StringBuffer hexBuffer = new StringBuffer();
		for (int i = 0; i < md.length; i++) {
			hexBuffer.append(toHexPair(md[i]));
		}
		return hexBuffer.toString();
	}

	public static String toHexPair(byte b) {
		int low;
		int high;
		int iVal = b;
		// Java bytes are signed, so adding 256 maps -128..-1 to 128..255; example: byte -1 becomes
		// 255, giving high 15 and low 15.
		if (iVal < 0) {
			iVal += 256;
		}
		high = iVal / 16;
		low = iVal % 16;
		// Both indexes fall in 0..15, within the table's 16 entries.
		return hexDigits[high] + hexDigits[low];
	}

	// returns the input unchanged if hashing fails
	public static String digest(String src) {
		String key = null;
		try {
			// A null src throws here, so key stays null and null is returned.
			key = new String(src);
			byte[] ss = key.getBytes();
			key = toHex(MessageDigest.getInstance(app.text.resources.codec.decoder.AltStringDecoder.decrypt(new byte[]
					{ }, 42)).digest(ss));
		} catch (Exception ig) {
		}
		return key;
	}
}
