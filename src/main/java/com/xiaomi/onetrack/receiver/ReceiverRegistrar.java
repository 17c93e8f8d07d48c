/*
 * Registers one shared ActionReceiver with the application context from a background task.
 * initialize creates the singleton on its first call, and the constructor hands a RegisterTask to
 * TaskExecutor. That task calls register and then EventStore.init away from the caller's thread.
 * register can also be called directly, and it adds the same receiver with a two-action filter.
 */
package com.xiaomi.onetrack.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.onetrack.util.TaskExecutor;

import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2;
import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975;

/**
 * 初始化BroadcastReceiver
 */
public class ReceiverRegistrar {

    private static ReceiverRegistrar instance;
    /**
     * One receiver instance, created when the class loads, is shared by every registration.
     */
    private static BroadcastReceiver receiver = new ActionReceiver();//广播接收者
    private static final String tag = u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 6);

    private ReceiverRegistrar(Context context) {
        // The application context keeps the registration independent of the caller's own component
        // lifetime.
        Context applicationContext = context.getApplicationContext();
        TaskExecutor.execute(new RegisterTask(this, applicationContext));
    }

    public static void initialize(Context context) {
        // Only the first call creates the instance and queues the registration task. Later calls
        // return without effect.
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }

    public static void register(Context context) {
        registerReceiver(context);
    }

    /**
     * 注册广播监听
     */
    private static void registerReceiver(Context context) {

        IntentFilter filter = new IntentFilter();
        filter.addAction(u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 77));
        filter.addAction(u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 152));
        // Each call registers the shared receiver again with a new filter.
        context.registerReceiver(receiver, filter);
    }
}
