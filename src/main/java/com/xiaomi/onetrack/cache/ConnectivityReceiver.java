/*
 * Receives broadcasts and hands each intent to a ConnectivityTask on the LoggingExecutor thread,
 * so onReceive returns quickly.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 广播的接收就做了一个重载，然后将接受到的信息通过LoggingExecutor的发送出去
public final class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LoggingExecutor.post(new ConnectivityTask(this, intent));
    }
}
