/*
 * Runs after each broadcast. It first triggers the config-refresh task, then, only if the network
 * is connected, queues upload types 0, 1 and 2 at their configured intervals unless a message for
 * that type is already pending.
 */
package com.xiaomi.onetrack.cache;

import guard.strings.strings.decoder.decoder.StringDecoder;
import guard.strings.strings.decoder.decoder.EmptyStub;
import com.xiaomi.onetrack.db.SwitchConfig;
import com.xiaomi.onetrack.http.ClientInfoHeader;
import com.xiaomi.onetrack.util.Logger2;

public class StartTask implements Runnable {
    public final NetworkReceiver receiver;

    public StartTask(NetworkReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // Posted before the connectivity check, so the refresh task runs even when offline.
        receiver.handler.postStart();

        try {
            boolean networkConnected = ClientInfoHeader.isNetworkConnected();
            Logger2.log(StringDecoder.decode(new byte[]{11, 123, 23, 120, 25, 125, 41, 64, 45, 72, 58}, 94), EmptyStub.decode(new byte[]{}, 134) + networkConnected);

            if (!networkConnected) {
                return;
            }

            // 各上传类型
            int[] types = new int[]{0, 1, 2};
            for (int type : types) {
                int interval = SwitchConfig.getInterval(type);
                // Unlike schedule, this ignores a pending retry and never replaces an existing
                // message of the type.
                if (!receiver.handler.hasMessages(type)) {
                    receiver.handler.sendEmptyMessageDelayed(type, interval);
                }
            }
        } catch (Exception e) {
            // An exception only gets logged. Types queued before it stay queued.
            Logger2.log(EmptyStub.decode(new byte[]{}, 69), EmptyStub.decode(new byte[]{}, 85) + e);
        }
    }
}
