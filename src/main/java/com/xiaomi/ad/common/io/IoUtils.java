/*
 * Byte and stream helpers. readBytes drains an InputStream into a byte array and closes it.
 * bytesToHex renders each byte as a two-character lowercase hex pair. closeQuietly closes any
 * Closeable and ignores errors.
 */
package com.xiaomi.ad.common.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import app.cache.text.codec.impl.StringDecoder;

/**
 * IO辅助
 */
public final class IoUtils {
    public static byte[] readBytes(InputStream input) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        try {
            // Reads in 8 KB chunks until read returns -1 or 0; on an exception it returns null,
            // and the input is still closed.
            while ((n = input.read(buffer, 0, buffer.length)) > 0) {
                output.write(buffer, 0, n);
            }
            return output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(input);
            IoUtils.closeQuietly(output);
        }
        return null;
    }
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF turns byte -1 into 255, giving "ff" instead of a sign-extended
            // value; single digits such as 5 are left-padded by the loop.
            String s = Integer.toHexString(b & 0xFF);
            while (s.length() < 2) {
                s = StringDecoder.loadLimit(new byte[]{(byte) 39},23) + s;
            }
            builder.append(s);
        }
        return builder.toString();
    }
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
