/*
 * Keeps events in a per-day cache file under the app's files directory, one line per event, each
 * line being the event's JSON encrypted by EventStore and then encoded by TextCodec. Writes arrive
 * through postCacheEvent, which runs cacheEvent on the TaskExecutor. Uploads start through
 * uploadCached, which schedules a CacheUploadTask; that task calls readEvents, passes the events
 * to a callback, then calls clearCache and setUploading(false). Two volatile flags shared with
 * that task gate uploads: hasPendingEvents says there may be cached data, and uploading blocks a
 * second upload while one runs. The methods that touch the cache files are synchronized on the
 * class, so writes, reads and deletes do not interleave.
 */
package com.xiaomi.onetrack.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import android.content.Context;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.crypto.TextCodec;
import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2;
import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975;

public class EventCache {
    /**
     * Takes the formatted date as its only argument; appendEvent, readEvents and clearCache each
     * rebuild today's file name from it.
     */
    private static String fileNameFormat = u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 242);
    /**
     * SimpleDateFormat is not thread-safe, and every use of it here sits inside a synchronized
     * method.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 147));
    private static boolean enabled = false;
    private static final String cacheDirName = u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 227);
    private static final String cacheFileSuffix = u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 20);
    /**
     * Starts true so the first uploadCached after start-up tries to read what an earlier run left
     * on disk. appendEvent and readEvents set it; clearCache clears it once the directory is
     * missing or empty.
     */
    private static volatile boolean hasPendingEvents = true;
    /**
     * Set true by uploadCached just before it schedules a CacheUploadTask, and set false by that
     * task when it finishes; volatile because the two sides run on different threads.
     */
    private static volatile boolean uploading = false;
    public static final long FLAG_NONE = 0;
    public static final long FLAG_FIRST = 1;
    public static final long FLAG_BOTH = 2;
    public static final String logTag = u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 255);
    public static final String cacheDirPath = u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 101);

    public static boolean isEnabled() { return enabled; }

    public static void cacheEvent(String eventName, String eventParams) {
        appendEvent(eventName, eventParams);
    }

    /**
     * Creates today's file and any missing parent directories, then appends one line: a two-key
     * JSON object holding the name and parameters, encrypted and then text-encoded. Any failure is
     * logged and the event is dropped; the writers are closed in finally either way.
     */
    private static synchronized void appendEvent(String eventName, String eventParams) {
        SimpleDateFormat sdf = dateFormat;
        String dateStr = sdf.format(new Date());
        String fname = String.format(fileNameFormat, new Object[] { dateStr });
        File f = new File(getCacheDir(), fname);
        FileWriter fwriter = null;
        BufferedWriter bwriter = null;

        try {
            if (!f.exists()) {
                File parentDir;
                if (f.getParentFile().exists()) {
                    f.createNewFile();
                } else {
                    parentDir = f.getParentFile();
                    String parentPath = parentDir.getAbsolutePath();
                    File newParentDir = new File(parentPath);
                    // mkdirs creates the whole missing chain, because createNewFile throws an
                    // IOException when the parent directory is absent.
                    newParentDir.mkdirs();
                    f.createNewFile();
                }
            }

            JSONObject json = new JSONObject();
            json.put(u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 20), eventName);
            json.put(u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 30), eventParams);

            String jsonText = json.toString();
            byte[] data = EventStore.encrypt(jsonText);
            // Append mode keeps the events written earlier the same day; without it each write
            // would replace the file with a single line.
            boolean append = true;
            fwriter = new FileWriter(f, append);
            bwriter = new BufferedWriter(fwriter);
            String encoded = TextCodec.encode(data);
            bwriter.write(encoded);
            // readEvents treats each line as one record, so every event must end with its own line
            // break.
            bwriter.newLine();
            hasPendingEvents = true;
        } catch(Exception e) {
            String prefix = u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 5);
            String tag = u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 4);
            String message = prefix + e.toString();
            Logger2.error(tag, message);
            e.printStackTrace();
        } finally {
            // The BufferedWriter is closed first so that its buffer is flushed into the
            // FileWriter; closing fwriter first would lose the buffered line.
            IoUtils.closeQuietly(bwriter);
            IoUtils.closeQuietly(fwriter);
        }
    }

    /**
     * Returns the value it was given, unchanged.
     */
    public static boolean setUploading(boolean value) {
        uploading = value;
        return value;
    }

    private static String getCacheDir() {
        // Depends on AppContext already holding a Context; the directory itself is created lazily
        // by appendEvent.
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 111);
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * True when one specific file is missing from the app's files directory; uploadCached
     * schedules an upload only in that case.
     */
    public static boolean isMarkerAbsent() {
        Context context = AppContext.getContext();
        String markerName = u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 197);
        File filesDir = context.getFilesDir();
        File marker = new File(filesDir, markerName);
        return !marker.exists();
    }

    /**
     * For example, uploading false with hasPendingEvents true gives true; once uploadCached sets
     * uploading, it gives false until the task resets it.
     */
    public static boolean canUpload() {
        return !uploading && hasPendingEvents;
    }

    /**
     * Returns at once; the file write happens later on the executor, and its failures are only
     * logged there.
     */
    public static void postCacheEvent(String eventName, String eventParams) {
        TaskExecutor.execute(new CacheWriteTask(eventName, eventParams));
    }

    /**
     * uploading is set inside this synchronized method before the task is scheduled, so a second
     * call made before the task runs sees canUpload false and does nothing. A null callback or a
     * present file leaves every flag unchanged.
     */
    public static synchronized void uploadCached(EventCallback callback) {
        if(canUpload()) {
            if(callback != null) {
                if(isMarkerAbsent()) {
                    uploading = true;
                    TaskExecutor.execute(new CacheUploadTask(callback));
                }
            }
        }
    }

    /**
     * Creates one of two files in the files directory and deletes the other: true creates the
     * first and removes the second, false the reverse. createNewFile does nothing when the file
     * already exists, so repeating a call is harmless.
     */
    public static void setMarker(boolean use) {
        Context context = AppContext.getContext();
        File useMarkerFile = context.getFilesDir();
        String markerFileName = u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 123);
        File useMarker = new File(useMarkerFile, markerFileName);
        Context plainContext = AppContext.getContext();
        File noMarkerFile = plainContext.getFilesDir();
        String noMarkerFileName = u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 32);
        File noMarker = new File(noMarkerFile, noMarkerFileName);

        try {
            if(use) {
                useMarker.createNewFile();
                if(noMarker.exists()) {
                    noMarker.delete();
                }
            } else {
                noMarker.createNewFile();
                if(useMarker.exists()) {
                    useMarker.delete();
                }
            }
        } catch(IOException e) {
            String message = u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 68) + use
                    + u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 219);
            Logger2.error(u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 72), message, e);
        }

    }

    /**
     * With all false only files whose name differs from today's are deleted; with all true every
     * plain file is deleted. Subdirectories are never removed. Example: with files for today and
     * yesterday, clearCache(false) deletes yesterday's and keeps today's.
     */
    public static synchronized void clearCache(boolean all) {
        try {
            File dir = new File(getCacheDir());
            if(!dir.exists() || !dir.isDirectory()) {
                hasPendingEvents = false;
                return;
            }

            SimpleDateFormat sdf = dateFormat;
            String dateStr = sdf.format(new Date());
            String todayName = String.format(fileNameFormat, new Object[] { dateStr });
            File[] files = dir.listFiles();

            for(int index = 0; index < files.length; ++index) {
                // Keep today's file unless everything should be removed
                if(files[index].isFile() && (all || !files[index].getName().equalsIgnoreCase(todayName))) {
                    files[index].delete();
                }
            }
            // hasPendingEvents is cleared only when nothing is left, so clearCache(false) that
            // keeps today's file leaves the flag as it was.
            if(dir.listFiles().length == 0) {
                hasPendingEvents = false;
            }
        } catch(Exception e) {
            String message = u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 165) + e.toString();
            Logger2.error(u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 140), message);
            e.printStackTrace();
        }
    }

    /**
     * Reads only today's file; files from earlier days are not returned here. Gives null when
     * today's file does not exist and an empty list when it has no lines. Each line is decoded,
     * decrypted and parsed as JSON.
     */
    public static synchronized List<JSONObject> readEvents() {
        SimpleDateFormat sdf = dateFormat;
        String dateStr = sdf.format(new Date());
        String fname = String.format(fileNameFormat, dateStr);
        File cacheFile = new File(getCacheDir(), fname);
        List<JSONObject> events = null;
        if(cacheFile.exists()) {
            events = new ArrayList<>();

            FileReader freader = null;
            BufferedReader breader = null;

            try {
                freader = new FileReader(cacheFile);
                breader = new BufferedReader(freader);
                String line;

                while((line = breader.readLine()) != null) {
                    byte[] encrypted = TextCodec.decode(line);
                    String decrypted = EventStore.decrypt(encrypted);
                    JSONObject event = new JSONObject(decrypted);
                    events.add(event);
                }
            } catch(Exception e) {
                String prefix = u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 182);
                Logger2.error(u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 237), prefix + e.toString());
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(breader);
                IoUtils.closeQuietly(freader);
            }

            // Only the latest 100 events are kept
            int count = events.size();
            // Example: 130 lines give subList(30, 130), the newest 100; the result is a view
            // backed by the full list.
            if(count > 100) {
                events = events.subList(count - 100, count);
            }

            // Only ever raises the flag here; clearing it is left to clearCache.
            if(events.size() > 0) {
                hasPendingEvents = true;
            }
        }

        return events;
    }
}
