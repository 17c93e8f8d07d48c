package sdk.core.internal.util.text;

import java.nio.charset.StandardCharsets;

// Hidden-string reader: gives back the bytes it is given as UTF-8 text, with no key applied.
public class StringDecoder {
    public static String decode(byte[] data, int index) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
