package com.xiaomi.gamecenter.channel.st.zip;

public class ZipFormatException2 extends ZipFormatException {
    public ZipFormatException2(String message) {
        super(message);
    }
}
