/*
 * Loads the cached file mapped to a key and sends the outcome to that key's callback. A decoded
 * bitmap is wrapped in a BitmapPoster and posted to the main handler. A missing file, a null
 * decode or any throwable is reported through the callback on the thread running load.
 */
package app.async.task.dispatch.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.async.task.dispatch.base.BackgroundTask;
import app.async.task.dispatch.util.Logger2;
import app.async.task.dispatch.util.MainHandler;
import app.text.strings.codec.decode.StringDecoder;
import app.text.strings.codec.decode.StringResolver;

public class ImageLoadTask extends BackgroundTask {

    public final ImageLoader 	outer;
    public final String 	key;
    public final ImageLoader.Callback												node;

    public ImageLoadTask(ImageLoader outer, String key, ImageLoader.Callback node) {
        super();
        this.outer = outer;
        this.key = key;
        this.node = node;
    }

    @Override
    public void load() {
        // The path is looked up from the cache map again at each use, and the file must exist
        // before decoding.
        if(new File(ImageLoader.cachedFiles(outer).get(key)).exists()) {
            try {
                Logger2.log(StringResolver.decode(new byte[] {  }, 89), StringResolver.decode(new byte[] {  }, 101) + ImageLoader.cachedFiles(outer).get(key));
                Bitmap bitmap = BitmapFactory.decodeFile(ImageLoader.cachedFiles(outer).get(key));
                Logger2.log(StringResolver.decode(new byte[] {  }, 232), StringDecoder.decode(new byte[] {  }, 79) + (bitmap == null));
                // A null from decodeFile means the file could not be decoded, so it is reported
                // rather than delivered.
                if(bitmap != null) {
                    Logger2.log(StringResolver.decode(new byte[] {  }, 56), StringDecoder.decode(new byte[] {  }, 255) + bitmap.getByteCount() + StringResolver.decode(new byte[] {  }, 218) + ImageLoader.formatSize(bitmap.getByteCount()));
                    MainHandler.getHandler().post(new BitmapPoster(this, bitmap));
                } else {
                    node.report(key, StringDecoder.decode(new byte[] {  }, 60));
                }
            } catch(Throwable t) {
                // Any throwable raised here ends in the same report as a null decode.
                node.report(key, StringDecoder.decode(new byte[] {  }, 60));
                t.printStackTrace();
            }
        } else {
            node.report(key, StringResolver.decode(new byte[] {  }, 128));
        }
    }
}
