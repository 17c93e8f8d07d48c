package com.xiaomi.gamecenter.channel.st.zip;

import com.xiaomi.gamecenter.channel.apksig.EocdLocation;

import java.io.IOException;
import java.io.RandomAccessFile;

public abstract class ZipEocdLocator extends ZipEocdReader {
    /**
     * Hands the file straight to readEndRecord; its IOException passes through.
     */
    public static EocdLocation locate(RandomAccessFile apk) throws IOException {
        return readEndRecord(apk);
    }
}
