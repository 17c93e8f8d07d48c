/*
 * Walks the event entries of a config object and schedules an upload for each event code whose
 * cloud version is newer than the version held in EventDatabase. A code is scheduled only if
 * EventUploader.shouldUpload allows it and its flag in EventUploader's shared status map is not
 * already true. It then posts a message, with what 0 and the code as obj, to EventUploader's
 * handler after a random delay, and sets the flag. ResponseTask clears that flag after uploading.
 */
package com.xiaomi.onetrack.db;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.EmptyStub;

public final class ConfigTask implements Runnable {
    public final JSONObject config;

    public ConfigTask(JSONObject config) {
        this.config = config;
    }

    @Override
    public void run() {
        Logger2.debug(EmptyStub.timer(new byte[0], 151),
                StringDecoder.expectedKey(new byte[0], 240));

        // A config without the event array is a no-op.
        JSONArray events = config.optJSONArray(StringDecoder.expectedKey(new byte[0], 164));
        if (events == null) {
            return;
        }

        for (int i = 0; i < events.length(); i++) {
            JSONObject item = events.optJSONObject(i);
            // A non-object entry yields an empty code and is skipped below.
            String code = item == null ? "" :
                    item.optString(EmptyStub.timer(new byte[0], 80));

            Logger2.debug(EmptyStub.timer(new byte[0], 128),
                    EmptyStub.timer(new byte[0], 214) + code);

            if (TextUtils.isEmpty(code)) {
                continue;
            }

            int cloudVer = item == null ? 0 : item.optInt(EmptyStub.timer(new byte[0], 179));
            int localVer = EventDatabase.getInstance().getVersion(code);
            boolean canUpload = EventUploader.shouldUpload(code);
            boolean isRunning = false;

            // Checking containsKey first keeps a missing code from unboxing null into the boolean.
            if (EventUploader.getStatusMap().containsKey(code)) {
                isRunning = EventUploader.getStatusMap().get(code);
            }

            Logger2.debug(EmptyStub.timer(new byte[0], 1),
                    StringDecoder.expectedKey(new byte[0], 164) + localVer +
                            StringDecoder.expectedKey(new byte[0], 173) + cloudVer +
                            EmptyStub.timer(new byte[0], 197) + canUpload +
                            StringDecoder.expectedKey(new byte[0], 204) + isRunning);

            // Example: cloud 3, local 2, upload allowed and flag false schedules an upload; cloud
            // 2 with local 2, or cloud 0, does not.
            if (cloudVer > 0 && cloudVer > localVer && canUpload && !isRunning) {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = code;
                // random delay of up to 30 minutes
                long delay = (long) (Math.random() * 1800000);

                Logger2.debug(StringDecoder.expectedKey(new byte[0], 234),
                        StringDecoder.expectedKey(new byte[0], 166) + delay +
                                EmptyStub.timer(new byte[0], 40));

                EventUploader.getHandler().sendMessageDelayed(msg, delay);
                // Setting the flag stops a later ConfigTask run from scheduling the same code
                // again while this message is pending.
                EventUploader.getStatusMap().put(code, true);
            }
        }
    }
}
