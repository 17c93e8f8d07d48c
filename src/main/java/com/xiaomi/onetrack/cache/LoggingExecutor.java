/*
 * Gives the receiver a single lazily started background thread, in the same way as
 * HandlerExecutor, and also logs the calling thread's id on every post and when the handler is
 * first created.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import protection.strings.decoding.internal.support.EmptyStub;
import protection.strings.decoding.internal.support.StringDecoder;

public class LoggingExecutor {

    private static Handler handler;
    private static String threadName = StringDecoder.decode(new byte[]{}, 109);
    private static final String tag = StringDecoder.decode(new byte[]{}, 121);

    public static void ensureHandler() {
        if (handler != null)
            return;
        synchronized (LoggingExecutor.class) {
            if (handler == null) {
                // This line logs the id of whichever caller thread ends up creating the handler.
                Log.d(StringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 216) + Thread.currentThread().getId());
                HandlerThread thread = new HandlerThread(threadName);
                thread.start();
                // HandlerThread.getLooper waits until the new thread has prepared its Looper, so
                // the handler is never built on a null looper.
                handler = new Handler(thread.getLooper());
            }
        }
    }

    public static void post(Runnable runnable) {
        // This line logs the id of the posting thread, not the worker thread, before the task is
        // queued.
        Log.d(EmptyStub.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 45) + Thread.currentThread().getId());
        ensureHandler();
        handler.post(runnable);
    }
}
