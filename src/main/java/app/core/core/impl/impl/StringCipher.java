package app.core.core.impl.impl;

import java.nio.charset.StandardCharsets;

// Hidden-string reader: gives back the bytes it is given as UTF-8 text, with no key applied.
public class StringCipher {
    /**
     * The index argument is never read; the result depends only on the bytes.
     */
    public static String decode(byte[] data, int index) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
