package app.core.sdk.common.util;

import app.async.task.dispatch.crypto.MainHandler;

// Runs on the main thread.
public class TaskRunner extends MainHandler {
    /**
     * Hands the task to MainHandler.post; when it runs is up to that.
     */
    public static void runOnMainThread(Runnable runnable) {
        post(runnable);
    }
}
