/*
 * Static helpers for byte and stream handling and zip extraction: they hex-encode byte arrays,
 * read an InputStream fully into a byte array, and unpack a zip from a File or from a stream into
 * a directory. Each public method first asks PatchProxy for a replacement result and runs its own
 * body only when none is supplied. The three unzip methods share one flow: validate the target
 * directory string, check each entry with checkEntryPath, create folders via createDirectory or
 * createParentDirectories, then copy bytes through a 1024-byte buffer, reporting failure as false
 * rather than throwing. The read methods and unzipStream close the stream they are given, so
 * callers hand over ownership of it.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import shield.text.strings.codec.decoder.SecondaryStringDecoder;
import shield.text.strings.codec.decoder.StringDecoder;

public class IOUtils {
    private static final String TAG = null;
    // Hot-fix hook: when a patch is installed, PatchProxy returns its result instead of running the body.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns lowercase hex with at least two characters per byte; both a null and an empty array
     * yield an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        PatchProxyResult result = PatchProxy.a(new Object[]{bytes}, null, changeQuickRedirect, true, 1637, new Class[]{byte[].class}, String.class);
        if(result.a) {
            return (String)result.b;
        } else if(bytes == null) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            int length = bytes.length;

            for(int index = 0; index < length; ++index) {
                byte value = bytes[index];

                String hex;
                // Left-pad each byte's hex form to two characters.
                for(hex = Integer.toHexString(value & 255); hex.length() < 2; hex = StringDecoder.timer(new byte[0], 194) + hex) {
                    ;
                }

                builder.append(hex);
            }

            return builder.toString();
        }
    }

    /**
     * Closes the resource if it is non-null, printing and swallowing any failure so that callers
     * using it in finally blocks carry on closing their other resources.
     */
    public static void closeQuietly(Closeable closeable) {
        PatchProxyResult result = PatchProxy.a(new Object[]{closeable}, null, changeQuickRedirect, true, 1643, new Class[]{Closeable.class}, Void.TYPE);
        if(!result.a) {
            if(closeable != null) {
                try {
                    closeable.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Builds the path from basePath, a decoded separator string and name, then creates it along
     * with any missing parents; the mkdirs result is not checked.
     */
    private static void createDirectory(String basePath, String name) {
        PatchProxyResult result = PatchProxy.a(new Object[]{basePath, name}, null, changeQuickRedirect, true, 1638, new Class[]{String.class, String.class}, Void.TYPE);
        if(!result.a) {
            File directory = new File(basePath + StringDecoder.timer(new byte[0], 229) + name);
            if(!directory.isDirectory()) {
                directory.mkdirs();
            }

        }
    }

    /**
     * Extracts every entry of the zip file into directoryPath and returns true, or false if
     * anything throws; entries written before the failure stay on disk.
     */
    public static boolean unzip(File zip, String directoryPath) {
        PatchProxyResult result = PatchProxy.a(new Object[]{zip, directoryPath}, null, changeQuickRedirect, true, 1641, new Class[]{File.class, String.class}, Boolean.TYPE);
        if(result.a) {
            return ((Boolean)result.b).booleanValue();
        } else {
            ZipFile zipFile = null;

            boolean success;
            try {
                // directoryPath must be non-null and end with the decoded suffix; otherwise the
                // IllegalArgumentException is caught below and the method returns false.
                if(directoryPath == null || !directoryPath.endsWith(StringDecoder.timer(new byte[0], 150))) {
                    throw new IllegalArgumentException(SecondaryStringDecoder.decode(new byte[0], 204));
                }

                zipFile = new ZipFile(zip);
                Enumeration entries = zipFile.entries();
                byte[] buffer = new byte[1024];

                while(entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry)entries.nextElement();
                    Logger.e(StringDecoder.timer(new byte[0], 223), StringDecoder.timer(new byte[0], 50) + entry.getName());
                    // Runs before any directory or file is created, so a name that resolves
                    // outside directoryPath aborts the whole extraction through the catch below.
                    checkEntryPath(directoryPath, entry.getName());
                    if(entry.isDirectory()) {
                        createDirectory(directoryPath, entry.getName());
                    } else {
                        createParentDirectories(directoryPath, entry.getName());
                        // Unlike createDirectory, this inserts no separator string and appends the
                        // entry name directly to directoryPath.
                        FileOutputStream output = new FileOutputStream(directoryPath + entry.getName());
                        BufferedInputStream input = new BufferedInputStream(zipFile.getInputStream(entry));

                        int read;
                        try {
                            // Copies in chunks of up to 1024 bytes; the finally closes both
                            // streams even if a read or write fails.
                            while((read = input.read(buffer, 0, 1024)) != -1) {
                                output.write(buffer, 0, read);
                            }
                        } finally {
                            closeQuietly(input);
                            closeQuietly(output);
                        }
                    }
                }

                return true;
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            } finally {
                // The ZipFile is closed on every path, including the early return true.
                if(zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            return success;
        }
    }

    /**
     * Works like unzip, but extracts only entries whose names contain a match for regex (find, not
     * a whole-name match); non-matching entries are skipped without a path check.
     */
    public static boolean unzipMatching(File zip, String directoryPath, String regex) {
        PatchProxyResult result = PatchProxy.a(new Object[]{zip, directoryPath, regex}, null, changeQuickRedirect, true, 1642, new Class[]{File.class, String.class, String.class}, Boolean.TYPE);
        if(result.a) {
            return ((Boolean)result.b).booleanValue();
        } else {
            ZipFile zipFile = null;

            try {
                if(directoryPath == null || !directoryPath.endsWith(StringDecoder.timer(new byte[0], 96))) {
                    throw new IllegalArgumentException(StringDecoder.timer(new byte[0], 173));
                }

                // The regex is compiled before the zip is opened, so a null or malformed regex
                // makes the method return false through the catch without touching the archive.
                Pattern pattern = Pattern.compile(regex);
                zipFile = new ZipFile(zip);
                Enumeration entries = zipFile.entries();
                byte[] buffer = new byte[1024];

                while(entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry)entries.nextElement();
                    Logger.e(StringDecoder.timer(new byte[0], 254), SecondaryStringDecoder.decode(new byte[0], 129) + entry.getName());
                    Matcher matcher = pattern.matcher(entry.getName());
                    if(matcher != null && matcher.find()) {
                        checkEntryPath(directoryPath, entry.getName());
                        if(entry.isDirectory()) {
                            createDirectory(directoryPath, entry.getName());
                            continue;
                        }

                        createParentDirectories(directoryPath, entry.getName());
                        FileOutputStream output = new FileOutputStream(directoryPath + entry.getName());
                        BufferedInputStream input = new BufferedInputStream(zipFile.getInputStream(entry));

                        int read;
                        try {
                            while((read = input.read(buffer, 0, 1024)) != -1) {
                                output.write(buffer, 0, read);
                            }
                        } finally {
                            closeQuietly(input);
                            closeQuietly(output);
                        }
                    }
                }

                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if(zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Extracts a zip read sequentially from stream. success starts true and becomes false only
     * when an exception is caught, and that exception is not printed. The caller's stream is
     * closed in the finally whether or not extraction succeeds.
     */
    public static boolean unzipStream(InputStream stream, String directoryPath) {
        boolean success = true;
        PatchProxyResult result = PatchProxy.a(new Object[]{stream, directoryPath}, null, changeQuickRedirect, true, 1640, new Class[]{InputStream.class, String.class}, Boolean.TYPE);
        if(result.a) {
            return ((Boolean)result.b).booleanValue();
        } else {
            ZipInputStream zipStream = null;

            try {
                if(directoryPath == null || !directoryPath.endsWith(StringDecoder.timer(new byte[0], 12))) {
                    throw new IllegalArgumentException(StringDecoder.timer(new byte[0], 120));
                }

                byte[] buffer = new byte[1024];
                zipStream = new ZipInputStream(stream);

                while(true) {
                    ZipEntry entry;
                    // getNextEntry returns null after the last entry, which ends the loop.
                    if((entry = zipStream.getNextEntry()) != null) {
                        Logger.e(StringDecoder.timer(new byte[0], 116), StringDecoder.timer(new byte[0], 182) + entry.getName());
                        checkEntryPath(directoryPath, entry.getName());
                        if(entry.isDirectory()) {
                            createDirectory(directoryPath, entry.getName());
                            continue;
                        }

                        createParentDirectories(directoryPath, entry.getName());
                        FileOutputStream output = new FileOutputStream(directoryPath + entry.getName());

                        int read;
                        try {
                            // read returns -1 at the end of the current entry, not at the end of
                            // the archive, and closeEntry then positions the stream for the next
                            // getNextEntry call.
                            while((read = zipStream.read(buffer, 0, 1024)) != -1) {
                                output.write(buffer, 0, read);
                            }

                            zipStream.closeEntry();
                        } finally {
                            // The file is closed with close rather than closeQuietly, so a failure
                            // on close propagates and makes the method return false.
                            output.close();
                        }
                        continue;
                    }

                    zipStream.close();
                    break;
                }
            } catch (Exception e) {
                success = false;
            } finally {
                if(zipStream != null) {
                    try {
                        zipStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                closeQuietly(stream);
            }

            return success;
        }
    }

    /**
     * Delegates with a 1024-byte buffer; readBytesWithBuffer decides the null handling and the
     * closing.
     */
    public static byte[] readBytes(InputStream stream) throws IOException {
        PatchProxyResult result = PatchProxy.a(new Object[]{stream}, null, changeQuickRedirect, true, 1634, new Class[]{InputStream.class}, byte[].class);
        return result.a?(byte[])result.b:readBytesWithBuffer(stream, 1024);
    }

    /**
     * Reads stream to its end into memory and returns the bytes; a null stream yields null and an
     * empty stream an empty array.
     */
    public static byte[] readBytesWithBuffer(InputStream stream, int bufferSize) throws IOException {
        PatchProxyResult result = PatchProxy.a(new Object[]{stream, new Integer(bufferSize)}, null, changeQuickRedirect, true, 1635, new Class[]{InputStream.class, Integer.TYPE}, byte[].class);
        if(result.a) {
            return (byte[])result.b;
        } else if(stream == null) {
            return null;
        } else {
            // A buffer size below 1 is raised to 1, so 0 or -5 still reads one byte per call
            // instead of looping on an empty buffer or failing on a negative array length.
            int size = bufferSize < 1?1:bufferSize;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[size];

            int read;
            try {
                while((read = stream.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
            } finally {
                // Both streams are closed even when a read throws, and the IOException then
                // reaches the caller.
                output.close();
                stream.close();
            }
            return output.toByteArray();
        }
    }

    /**
     * Resolves the directory and the directory joined with the name to canonical paths, which
     * removes . and .. segments, and rejects the entry unless the target equals the base or lies
     * beneath it.
     */
    private static void checkEntryPath(String directoryPath, String name) throws IOException {
        String base = new File(directoryPath).getCanonicalPath();
        String target = new File(directoryPath + name).getCanonicalPath();
        // The separator is appended before the prefix test so that a sibling such as /data/out2
        // does not pass as inside /data/out.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if(!target.equals(base) && !target.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target directory: " + name);
        }
    }

    /**
     * Creates the folders that must exist before file name is written under basePath. If name
     * contains the decoded delimiter, everything up to and including its last occurrence becomes
     * the parent path. A null name, or one without the delimiter, creates nothing.
     */
    private static void createParentDirectories(String basePath, String name) {
        PatchProxyResult result = PatchProxy.a(new Object[]{basePath, name}, null, changeQuickRedirect, true, 1639, new Class[]{String.class, String.class}, Void.TYPE);
        if(!result.a) {
            if(name != null) {
                int lastIndex = name.lastIndexOf(SecondaryStringDecoder.decode(new byte[0], 30));
                if(lastIndex >= 0) {
                    String parent = name.substring(0, lastIndex + 1);
                    File directory = new File(basePath + StringDecoder.timer(new byte[0], 6) + parent);
                    if(!directory.isDirectory()) {
                        directory.mkdirs();
                    }

                }
            }
        }
    }

    /**
     * Reads stream in 8192-byte chunks into memory and returns null if a read throws; the finally
     * closes stream on both outcomes.
     */
    public static byte[] readBytesChunked(InputStream stream) {
        PatchProxyResult result = PatchProxy.a(new Object[]{stream}, null, changeQuickRedirect, true, 1636, new Class[]{InputStream.class}, byte[].class);
        if(result.a) {
            return (byte[])result.b;
        } else {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];

            byte[] bytes;
            try {
                do {
                    int read = stream.read(buffer, 0, 8192);
                    // Any result of zero or less ends the reading, so a stream that returns 0
                    // before its real end is cut short at that point.
                    if(read <= 0) {
                        bytes = output.toByteArray();
                        return bytes;
                    }

                    output.write(buffer, 0, read);
                } while(true);
            } catch (Exception e) {
                e.printStackTrace();
                bytes = null;
            } finally {
                closeQuietly(stream);
                closeQuietly(output);
            }

            return bytes;
        }
    }
}
