/*
 * Runs posted tasks one at a time, in the order they were posted, on one background HandlerThread
 * that is created on the first post and never stopped.
 */
package com.xiaomi.onetrack.thread;

import android.os.Handler;
import android.os.HandlerThread;

import guard.runtime.support.codec.decoders.StringDecoder;
import guard.runtime.support.codec.decoders.EmptyStub;

public class TaskExecutor {

    private static String threadName = EmptyStub.decode(new byte[]{}, 220);
    private static Handler handler ;
    private static final String tag = StringDecoder.decode(new byte[]{}, 49);

    /**
     * The handler is checked before and again inside the lock, so only one thread creates the
     * background thread.
     */
    private static void ensureHandler(){
        if (handler == null){
            synchronized (TaskExecutor.class){
                if (handler == null){
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    // Binding the handler to that thread's looper makes every posted task run
                    // there, serially.
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable task){
        ensureHandler();
        handler.post(task);
    }
}
