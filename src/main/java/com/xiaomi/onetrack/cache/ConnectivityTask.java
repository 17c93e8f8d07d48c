/*
 * Runs on the LoggingExecutor thread for each broadcast the receiver passes on. For two specific
 * actions it starts a cloud upload with a schedule type picked from the action, then asks
 * UploadScheduler to schedule another upload. Any other action does nothing.
 */
package com.xiaomi.onetrack.cache;

import android.content.Intent;

import com.xiaomi.onetrack.schedule.UploadScheduler;
import com.xiaomi.onetrack.util.Logger2;

import protection.strings.decoding.internal.support.EmptyStub;
import protection.strings.decoding.internal.support.StringDecoder;

public class ConnectivityTask implements Runnable {

    public final Intent intent;
    public final ConnectivityReceiver receiver;

    public ConnectivityTask(ConnectivityReceiver connectivityReceiver, Intent intent) {
        receiver = connectivityReceiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        // Only these two actions lead to an upload; every other intent falls through with no
        // effect.
        if (action.equals(EmptyStub.decode(new byte[]{}, 1)) || action.equals(EmptyStub.decode(new byte[]{}, 81))) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 45));
            // The schedule type is 0 when the action equals this third constant and 2 otherwise;
            // for example, a match gives dispatchUpload(0, false).
            int scheduleType = action.equals(StringDecoder.decode(new byte[]{}, 241)) ? 0 : 2;
            CloudUploader.getInstance().dispatchUpload(scheduleType, false);
            // 获取单例对象之后，通过对象发起请求
            UploadScheduler.getInstance().requestUpload();
        }
    }
}
