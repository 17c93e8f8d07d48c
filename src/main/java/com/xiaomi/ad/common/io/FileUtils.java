/*
 * Static helpers that check a path for existence, read a whole file into a String, and write a
 * String or byte array to a file. They return false or null rather than throwing on I/O failure.
 * writeString appends a suffix from StringDecoder and delegates to writeBytes. Both the read and
 * the write paths close their stream through IoUtils.closeQuietly.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.cache.text.codec.impl.EmptyStub;
import app.cache.text.codec.impl.StringDecoder;

/**
 * 文件操作辅助
 */
public final class FileUtils {
    public static final String TAG = StringDecoder.loadLimit(new byte[]{(byte) -59},164);
    /**
     * 检查文件是否存在
     *
     * @param filePath 文件路径
     * @return 是否
     */
    public static boolean fileExists(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            return new File(filePath).exists();
        }
        return false;
    }
    /**
     * 保存字符串
     *
     * @param str      字符串
     * @param destFile 文件
     * @return 是否保存成功
     */
    public static boolean writeString(String str, File destFile) {
        if (str == null) {
            return false;
        }
        // getBytes() here and new String in readString both use the platform default charset.
        return writeBytes((str + StringDecoder.loadLimit(new byte[]{(byte) 36},46)).getBytes(), destFile);
    }
    /**
     * 读取字符串
     *
     * @param file 文件
     * @return 字符串
     */
    public static String readString(File file) {
        if (file == null) {
            return null;
        }
        FileInputStream inputStream = null;
        // Stays null if opening or reading throws, so callers get null on failure.
        String ret = null;
        try {
            inputStream = new FileInputStream(file);
            int available = inputStream.available();
            byte[] buffer = new byte[available];
            inputStream.read(buffer);
            ret = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        return ret;
    }
    /**
     * 保存数据
     *
     * @param buffer   数据
     * @param destFile 文件
     */
    public static boolean writeBytes(byte[] buffer, File destFile) {
        // A null buffer returns false before the file is opened.
        if (buffer == null) {
            return false;
        }
        FileOutputStream stream = null;
        try {
            // Opening truncates any existing file, so a failed write can leave it partial; the
            // catch block deletes it.
            stream = new FileOutputStream(destFile);
            stream.write(buffer);
            stream.flush();
            return true;
        } catch (Exception e) {
            MLog.e(TAG, EmptyStub.loadLimit(new byte[]{},101), e);
            if (destFile.exists()) {
                destFile.delete();
            }
        } finally {
            IoUtils.closeQuietly(stream);
        }
        return false;
    }
}
