/*
 * Sends Runnables to one shared Handler built by HandlerFactory.createHandler; every method
 * delegates to that single instance.
 */
package app.async.task.dispatch.crypto;

import android.os.Handler;

public class MainHandler {
    public static void post(Runnable callback) {
        HandlerHolder.getHandler().post(callback);
    }

    public static void postDelayed(Runnable callback, long delay) {
        HandlerHolder.getHandler().postDelayed(callback, delay);
    }

    public static Handler getHandler() {
        return HandlerHolder.getHandler();
    }

    // holder class, so the handler is created on first use
    public static class HandlerHolder {
        /**
         * Built once during class initialization, which the JVM runs thread-safely.
         */
        public static final Handler handler = app.async.task.dispatch.HandlerFactory.createHandler();

        public static Handler getHandler() {
            return handler;
        }
    }
}
