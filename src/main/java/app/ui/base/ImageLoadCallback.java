package app.ui.base;

import android.graphics.Bitmap;

import app.async.task.dispatch.image.ImageLoader;

// Told when an image an ad view asked for is loaded, or could not be.
public interface ImageLoadCallback extends ImageLoader.Callback {
    void onSuccess(String url, Bitmap bitmap);

    void onFailure(String url, String error);

    @Override
    default void deliver(String url, Bitmap bitmap) {
        onSuccess(url, bitmap);
    }

    @Override
    default void report(String url, String error) {
        onFailure(url, error);
    }
}
