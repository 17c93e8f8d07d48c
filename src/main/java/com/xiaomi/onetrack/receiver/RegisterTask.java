/*
 * When run, registers the broadcast receiver and then initializes EventStore, both with the
 * context it holds.
 */
package com.xiaomi.onetrack.receiver;

import android.content.Context;

import com.xiaomi.onetrack.cache.EventStore;

/**
 * 初始化BroadcastReceiver
 */
public class RegisterTask implements Runnable {
    public final ReceiverRegistrar registrar;
    public final Context context;

    public RegisterTask(ReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistrar.register(context);
        EventStore.init(context);
    }
}
