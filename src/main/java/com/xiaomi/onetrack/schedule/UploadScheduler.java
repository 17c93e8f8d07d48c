/*
 * Schedules event uploads on one background thread through a single process-wide instance. The
 * handler acts on two kinds of message. MSG_UPLOAD comes from the network receiver; it checks
 * connectivity and, when the device is connected, sets message 0 to run one second later. Any
 * other message, such as 0, runs UploadTrigger.uploadEvents. requestUpload adds message 0 only
 * when none is pending, using the interval from SwitchConfig, while each connectivity message
 * replaces any pending message 0.
 */
package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.db.SwitchConfig;
import com.xiaomi.onetrack.http.Connectivity;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.receiver.AppContext;

import shield.strings.codec.runtime.impl.StringDecoder;
import shield.strings.codec.runtime.impl.EmptyStub;

public class UploadScheduler {
    private static final String TAG = null;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile UploadScheduler instance;
    static final int MSG_UPLOAD = 10;
    private BroadcastReceiver receiver = new NetworkReceiver(this);
    private UploadHandler handler;

    private UploadScheduler() {
        // The handler takes this thread's looper, so every upload runs off the caller's thread.
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 56));
        thread.start();
        handler = new UploadHandler(thread.getLooper());
        registerReceiver(AppContext.getContext());
    }

    public static UploadHandler getHandler(UploadScheduler scheduler) {
        return scheduler.handler;
    }

    public void requestUpload() {
        handler.scheduleUpload(0);
    }

    public static UploadScheduler getInstance() {
        if (instance == null) {
            synchronized (UploadScheduler.class) {
                if (instance == null) {
                    instance = new UploadScheduler();
                }
            }
        }
        return instance;
    }

    private void registerReceiver(Context context) {
        if (context == null) {
            // Without a context no receiver is registered, and uploads then come only from
            // requestUpload.
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(new byte[]{}, 77));
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            Logger2.log(EmptyStub.timer(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 63) + e);
        }
    }

    public static final class UploadHandler extends Handler {
        public UploadHandler(Looper looper) {
            super(looper);
        }

        public void scheduleUpload(int type) {
            // A pending message is left in place, so repeated requests don't push it back. With an
            // interval of 5000 ms, a request at 0 ms and another at 2000 ms give one upload at
            // 5000 ms.
            if (!hasMessages(type)) {
                long interval = SwitchConfig.getInterval(type);
                Logger2.log(EmptyStub.timer(new byte[]{}, 224),
                        StringDecoder.decode(new byte[]{}, 118) + type + EmptyStub.timer(new byte[]{}, 200) + interval);
                sendDelayedMessage(type, interval);
            } else {
                Logger2.log(StringDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 82) + type);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.log(StringDecoder.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 29) + msg.what);
            if (msg.what == MSG_UPLOAD) {
                boolean connected = Connectivity.isNetworkConnected();
                Logger2.log(StringDecoder.decode(new byte[]{}, 6), EmptyStub.timer(new byte[]{}, 47) + connected);
                if (connected) {
                    // Resets any pending message 0 to one second from now, so a burst of network
                    // broadcasts leads to one upload a second after the last broadcast.
                    sendDelayedMessage(0, 1000L);
                }
            } else {
                UploadTrigger.uploadEvents();
            }
        }

        public void cancelAll() {
            // A null token matches everything, so every pending message and callback on this
            // handler is dropped.
            removeCallbacksAndMessages(null);
        }

        private void sendDelayedMessage(int type, long delayMilliseconds) {
            // Clearing first keeps at most one pending message of each type.
            removeMessages(type);
            Logger2.log(EmptyStub.timer(new byte[]{}, 19),
                    StringDecoder.decode(new byte[]{}, 176) + type + EmptyStub.timer(new byte[]{}, 225) + delayMilliseconds);
            sendEmptyMessageDelayed(type, delayMilliseconds);
        }
    }
}
