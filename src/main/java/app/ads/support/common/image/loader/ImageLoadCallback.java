package app.ads.support.common.image.loader;

import android.graphics.Bitmap;

import app.async.task.dispatch.image.ImageLoader;

// Told when an image an ad view asked for is loaded, or could not be.
public interface ImageLoadCallback extends ImageLoader.Callback {
    void onLoaded(String url, Bitmap bitmap);

    void onError(String url, String error);

    /**
     * The loader's deliver and report land in onLoaded and onError; implementers override only
     * those two.
     */
    @Override
    default void deliver(String url, Bitmap bitmap) {
        onLoaded(url, bitmap);
    }

    @Override
    default void report(String url, String error) {
        onError(url, error);
    }
}
