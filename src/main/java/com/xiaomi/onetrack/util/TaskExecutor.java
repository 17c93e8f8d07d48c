package com.xiaomi.onetrack.util;

// The SDK's serial background thread under the name most of its classes use: execute = post.
public class TaskExecutor extends com.xiaomi.onetrack.thread.TaskExecutor {
    /**
     * Only a new name for post; the thread and the order are whatever post gives.
     */
    public static void execute(Runnable task) {
        post(task);
    }
}
