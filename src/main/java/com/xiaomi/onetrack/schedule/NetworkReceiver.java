/*
 * Turns each received broadcast into an upload message on the scheduler's handler thread.
 */
package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkReceiver extends BroadcastReceiver {
    public final UploadScheduler scheduler;

    public NetworkReceiver(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The scheduler creates this receiver while initializing its fields, before it assigns the
        // handler, so the handler may still be null here.
        if (UploadScheduler.getHandler(scheduler) != null) {
            UploadScheduler.getHandler(scheduler).sendEmptyMessage(UploadScheduler.MSG_UPLOAD);
        }
    }
}
