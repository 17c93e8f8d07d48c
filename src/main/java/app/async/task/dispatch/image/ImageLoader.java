package app.async.task.dispatch.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.xiaomi.ad.common.io.FileUtils;
import com.xiaomi.ad.common.io.IoUtils;

import java.io.File;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.async.task.dispatch.TaskExecutor;
import app.async.task.dispatch.base.BackgroundTask;

// The image loader: fetches an image once into the cache folder, decodes it off the main thread and
// hands the bitmap to the caller's node on the main thread.
public class ImageLoader {
    public static ImageLoader instance;
    // image url -> cached file
    public final Map<String, String> files = new ConcurrentHashMap<>();

    /**
     * Lazily created, with synchronisation so that concurrent first calls share one instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public static Map<String, String> cachedFiles(ImageLoader loader) {
        return loader.files;
    }

    // a byte count as text
    public static String formatSize(int bytes) {
        // For example, 512 gives "512 B" and 1536 gives "1.5 KB". Locale.ROOT keeps the decimal
        // point a dot.
        return bytes < 1024 ? bytes + " B" : String.format(Locale.ROOT, "%.1f KB", bytes / 1024f);
    }

    public void load(Context context, final String url, final Callback node) {
        // The file name depends only on url.hashCode(), so the same URL always maps to the same
        // cache file.
        final File file = new File(context.getCacheDir(), "images" + File.separator + Integer.toHexString(url.hashCode()));
        TaskExecutor.getInstance().submit(new BackgroundTask() {
            @Override
            public void load() {
                // An existing file is reused without downloading again. A download failure is
                // reported to node, and no decode is attempted.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    try {
                        FileUtils.writeBytes(IoUtils.readBytes(new URL(url).openStream()), file);
                    } catch (Exception e) {
                        node.report(url, String.valueOf(e));
                        return;
                    }
                }
                // The url-to-path entry is written only once the file is on disk.
                files.put(url, file.getPath());
                new ImageLoadTask(ImageLoader.this, url, node).load();
            }
        });
    }

    public interface Callback {
        void deliver(String key, Bitmap bitmap);

        void report(String key, String message);
    }
}
