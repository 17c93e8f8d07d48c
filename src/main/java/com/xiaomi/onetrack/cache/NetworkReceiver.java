/*
 * Receives the broadcast that RetryHandler registers for and defers the reaction to a StartTask,
 * which reschedules that handler's uploads.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @see RetryHandler#registerReceiver(Context)
 */
public class NetworkReceiver extends BroadcastReceiver {
    public final RetryHandler handler;

    public NetworkReceiver(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored, so every delivery triggers the same task.
        LoggingExecutor.post(new StartTask(this));
    }
}
