package com.xiaomi.gamecenter.channel.st.zip;

// The file is not a zip of the form expected.
public class ZipFormatException extends Exception {
    /**
     * Checked, so every caller has to handle a zip of the wrong form.
     */
    public ZipFormatException(String message) {
        super(message);
    }
}
