/*
 * Runs tasks one at a time on a single background thread that is started lazily. The first post
 * creates a HandlerThread and a Handler bound to its Looper, and every later post queues work on
 * that same Handler, so tasks run in the order they were posted.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;

import protection.strings.decoding.internal.support.EmptyStub;
import protection.strings.decoding.internal.support.StringDecoder;

/*
 * 1. 包含handler的实例、线程名称和tag三个成员变量;
 * 2. 定义了一个ensureHandler方法和一个post方法;
 * 3. 通过双重校验锁的方式单例化handler，然后往handler发post一个runnable;
 */
public class HandlerExecutor {

    /**
     * Stays null until the first post; once it is set, it is shared by every caller for the life
     * of the process.
     */
    private static Handler handler;
    private static String threadName = EmptyStub.decode(new byte[]{}, 12);
    private static final String tag = StringDecoder.decode(new byte[]{}, 212);

    // 这里是双重校验锁的设计模式，是一种单例的实现方式，该方法内部通过handler将runnable对象发出去
    public static void post(Runnable runnable) {
        // 检查handler如果handler为空的话，通过锁的方式来单例化该handler
        ensureHandler();
        // handler中发送runnable
        handler.post(runnable);
    }

    private static void ensureHandler() {
        // This fast path skips the lock once the handler exists.
        if (handler != null) {
            return;
        }
        synchronized (HandlerExecutor.class) {
            // The second check inside the lock stops two callers that raced past the first check
            // from each starting a thread.
            if (handler == null) {
                // 创建一个HandlerThread, 名字为threadName
                // 在内部调用了Thread的构造方法
                HandlerThread thread = new HandlerThread(threadName);
                // 启动新线程，调用自身的run方法
                thread.start();
                // 用新创建的HandlerThread的Looper创建handler, 这里的handler指的就是当前类的静态变量
                handler = new Handler(thread.getLooper());
            }
        }
    }
}
