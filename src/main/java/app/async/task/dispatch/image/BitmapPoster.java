package app.async.task.dispatch.image;

import android.graphics.Bitmap;

// Hands the decoded bitmap to the task's node; posted to the main thread.
public class BitmapPoster implements Runnable {

    public final ImageLoadTask										mTask;
    public final Bitmap											mBitmap;

    public BitmapPoster(ImageLoadTask task, Bitmap bitmap) {
        mTask = task;
        mBitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            mTask.node.deliver(mTask.key, mBitmap);
        } catch(Throwable t) {
            t.printStackTrace();
        }
    }
}
