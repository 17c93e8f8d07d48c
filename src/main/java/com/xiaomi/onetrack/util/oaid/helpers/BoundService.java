package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// Binds an id service, waits (off the main thread, at most 3 s) for its binder, reads the id from it and unbinds.
final class BoundService implements ServiceConnection {
    private static final String TAG = "OaidService";
    /**
     * Opened once by onServiceConnected; read waits on it.
     */
    private final CountDownLatch connected = new CountDownLatch(1);
    private volatile IBinder binder;

    interface Reader {
        String read(IBinder binder) throws RemoteException;
    }

    static String read(Context context, Intent intent, Reader reader) {
        BoundService connection = new BoundService();
        try {
            // A false result means the service is missing or may not be bound, and the id is
            // empty.
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return "";
            }
            try {
                // Must not run on the main thread, because onServiceConnected is delivered there
                // and the wait would always time out. The wait's result is not checked: after 3 s
                // without a connection the binder is still null and the id is empty.
                connection.connected.await(3, TimeUnit.SECONDS);
                return connection.binder != null ? reader.read(connection.binder) : "";
            } finally {
                // Runs even when the reader throws, so a successful bind is always undone.
                context.unbindService(connection);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "no id from " + intent, e);
            return "";
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binder = service;
        connected.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
