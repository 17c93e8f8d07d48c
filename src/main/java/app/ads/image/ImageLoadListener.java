package app.ads.image;

import android.graphics.Bitmap;

import app.async.task.dispatch.image.ImageLoader;

// Told when an image an ad view asked for is loaded, or could not be.
public interface ImageLoadListener extends ImageLoader.Callback {
    void onImageLoaded(String url, Bitmap bitmap);

    void onImageFailed(String url, String error);

    /**
     * The loader's callbacks go to the named methods, so implementers override only onImageLoaded
     * and onImageFailed.
     */
    @Override
    default void deliver(String url, Bitmap bitmap) {
        onImageLoaded(url, bitmap);
    }

    @Override
    default void report(String url, String error) {
        onImageFailed(url, error);
    }
}
