package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.crypto.SignUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

// Stream helpers of the SDK.
public class IoUtils {
    public static String toHexString(byte[] data) {
        return SignUtil.toHexString(data, true);
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    /**
     * A failing close is swallowed, so this fits finally blocks where an earlier error matters
     * more.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeQuietly(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Reads to the end of the stream in 4 KB chunks and leaves the stream open; the caller must
     * close it.
     */
    public static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
