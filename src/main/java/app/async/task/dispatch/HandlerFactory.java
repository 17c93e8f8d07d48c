package app.async.task.dispatch;

import android.os.Handler;
import android.os.Looper;

public class HandlerFactory {
    /**
     * A new Handler on each call, posting to the main thread.
     */
    public static Handler createHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
