/*
 * Schedules uploads on a Looper, using each message's what code as an upload type plus one
 * reserved retry code. schedule posts one delayed message per type. handleMessage checks the
 * upload switches, uploads that type, and after a failure queues a single retry. Retries double
 * the delay up to a cap and reset it after a success. The constructor registers a NetworkReceiver
 * whose task requeues the type messages.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

import guard.strings.strings.decoder.decoder.StringDecoder;
import guard.strings.strings.decoder.decoder.EmptyStub;
import com.xiaomi.onetrack.db.SwitchConfig;
import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

/**
 * 使用Handler调度各类型的上传，失败时按退避间隔重试
 */
public class RetryHandler extends Handler {
    private static final String TAG = null;
    private final int MSG_RETRY = 1000;
    private final int DEFAULT_DELAY = 10000; // 初始重试延时10秒
    private final int MAX_BACKOFF_DELAY = 1200000; // 单位毫秒，最大上传间隔20分钟
    /**
     * Backoff delay that doubles after each failed retry: 10000, 20000, 40000 and so on. The
     * seventh doubling gives 1280000, which is clamped to 1200000 ms.
     */
    private int delay = DEFAULT_DELAY;
    /**
     * Shared with OnceTask through getRunning. It is false until the first OnceTask run and true
     * afterwards.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    private BroadcastReceiver receiver = new NetworkReceiver(this);
    private static final int SHORT_DELAY = 5000; // 5秒
    private static final int MEDIUM_DELAY = 15000; // 15秒
    private static final int MAX_DELAY = 1200000; // 20分钟

    public RetryHandler(Looper looper) {
        super(looper);
        this.registerReceiver(AppContext.getContext());
    }

    public static AtomicBoolean getRunning(RetryHandler handler) {
        return handler.running;
    }

    private void rescheduleRetry() {
        // A retry always uploads type 2, whatever type failed first.
        boolean uploadSuccess = CloudUploader.getInstance().uploadPendingEvents(2);
        if (!uploadSuccess) {
            // Clears any other queued retry so that only one stays pending.
            removeMessages(MSG_RETRY);
            delay *= 2; // 回退算法
            if (delay > MAX_BACKOFF_DELAY) {
                delay = MAX_BACKOFF_DELAY;
            }
            Logger2.log(EmptyStub.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 77) + delay);
            sendEmptyMessageDelayed(MSG_RETRY, delay);
        } else {
            // Only a successful retry resets the backoff. A successful type upload leaves delay
            // unchanged.
            delay = DEFAULT_DELAY;
            Logger2.log(StringDecoder.decode(new byte[]{}, 154), EmptyStub.decode(new byte[]{}, 143));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any message, retries included, is dropped here without being requeued. A dropped retry
        // leaves delay at its current value.
        if (!SwitchConfig.shouldUpload() || !SwitchConfig.isOnline() || SwitchConfig.isStoreEmpty()) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 238), EmptyStub.decode(new byte[]{}, 67) + SwitchConfig.shouldUpload() + StringDecoder.decode(new byte[]{}, 180) + SwitchConfig.isOnline() + EmptyStub.decode(new byte[]{}, 195) + SwitchConfig.isStoreEmpty());
            return;
        }
        int what = msg.what;
        if (what == MSG_RETRY) {
            rescheduleRetry();
        } else {
            boolean uploadResult = CloudUploader.getInstance().uploadPendingEvents(what);
            Logger2.log(EmptyStub.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 167) + uploadResult + StringDecoder.decode(new byte[]{}, 18) + msg.what);
            if (!uploadResult) { // 如果失败，发送延时消息准备重试
                Logger2.log(StringDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 76));
                // Only the first failure queues a retry at the current delay. Later failures rely
                // on that pending retry.
                if (!hasMessages(MSG_RETRY)) {
                    sendEmptyMessageDelayed(MSG_RETRY, delay);
                    Logger2.log(StringDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 176) + delay);
                }
            }
        }
    }

    public void schedule(int type, boolean once) {
        // While a retry is pending, every type request is rejected, and the type is not queued
        // later.
        if (hasMessages(MSG_RETRY)) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 125), EmptyStub.decode(new byte[]{}, 48) + type);
            return;
        }
        if (once) {
            // With once set, a pending message of this type is replaced by an immediate one with
            // delay 0.
            removeMessages(type);
        }
        if (!hasMessages(type)) {
            long delay = once ? 0 : SwitchConfig.getInterval(type);
            Logger2.log(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 43) + type + StringDecoder.decode(new byte[]{}, 74) + delay);
            sendDelayed(type, delay);
        }
    }

    private void registerReceiver(Context context) {
        if (context == null) return;
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(new byte[]{}, 93));
            // A null permission and this handler as scheduler make onReceive run on this handler's
            // looper.
            context.registerReceiver(receiver, filter, null, this);
        } catch (Exception e) {
            Logger2.log(EmptyStub.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 100) + e);
        }
    }

    private void sendDelayed(int type, long delay) {
        // Keeps at most one pending message per type.
        removeMessages(type);
        Logger2.log(StringDecoder.decode(new byte[]{}, 213), EmptyStub.decode(new byte[]{}, 171) + type + EmptyStub.decode(new byte[]{}, 98) + delay);
        sendEmptyMessageDelayed(type, delay);
    }

    public void postStart() {
        // Runs on TaskExecutor rather than on this handler's looper.
        TaskExecutor.execute(new OnceTask(this));
    }
}
