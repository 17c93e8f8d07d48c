/*
 * Hands saving or sending of an event to TaskExecutor as a task, so the caller does not do that
 * work on its own thread. Note that the appId-first argument order is reordered to the
 * eventName-first order the task constructors expect.
 */
package com.xiaomi.onetrack.receiver;

import com.xiaomi.onetrack.util.TaskExecutor;

public class EventDispatcher {
    private static final String TAG = null;

    public static void saveEvent(String appId, String eventName, String channel, String data) {
        TaskExecutor.execute(new SaveEventTask(eventName, appId, channel, data));
    }

    public static void sendEvent(String appId, String eventName, String channel, String data) {
        TaskExecutor.execute(new SendEventTask(eventName, appId, channel, data));
    }
}
