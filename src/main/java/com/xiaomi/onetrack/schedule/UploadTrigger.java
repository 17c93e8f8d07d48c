/*
 * Uploads stored events in batches once checkPreconditions passes, and writes each batch's outcome
 * back to the event database. Each pass clears expired rows and loads a batch. It then checks
 * every record's name with HttpUtil.checkRedirects. Records that pass are deleted, and the rest
 * have their status updated.
 */
package com.xiaomi.onetrack.schedule;

import com.xiaomi.onetrack.storage.EventDatabase;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.AppUtil;

import java.util.ArrayList;

import shield.strings.codec.runtime.impl.StringDecoder;
import shield.strings.codec.runtime.impl.EmptyStub;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.http.Connectivity;
import com.xiaomi.onetrack.http.HttpUtil;

public class UploadTrigger {
    private static final String TAG = null;
    /**
     * The loop runs while i is at most this value, so one call handles up to 21 batches.
     */
    private static final int MAX_BATCHES = 20;

    public static void uploadEvents() {
        try {
            if (!checkPreconditions()) {
                return;
            }

            Logger2.log(StringDecoder.decode(new byte[]{}, 30),
                    EmptyStub.timer(new byte[]{}, 107));

            // Process stored events batch by batch until none are left or the last batch was reported
            for (int i = 0; i <= MAX_BATCHES; i++) {
                EventDatabase.getInstance().cleanExpired();
                QueryResult result = EventDatabase.getInstance().loadEvents();

                // A null result, a null list or an empty list each end the loop without touching
                // the database.
                if (result == null || result.events == null || result.events.size() <= 0) {
                    Logger2.log(EmptyStub.timer(new byte[]{110, 102, 75, 101, 56, 112, 118, 49,
                        107, 115, 101, 51, 50, 55, 84, 86,
                        115, 100, 83, 109, 10}, 205),
                            StringDecoder.decode(new byte[]{}, 172));
                    break;
                }

                ArrayList<Integer> successIds = new ArrayList<>();
                ArrayList<Integer> updateIds = new ArrayList<>();

                for (EventRecord record : result.events) {
                    boolean isSuccess = HttpUtil.checkRedirects(record.getName());
                    // The type value is what gets collected and passed on as the id for deleting
                    // or updating the record.
                    int type = record.getType();

                    if (isSuccess) {
                        successIds.add(type);
                    } else {
                        updateIds.add(type);
                    }
                }

                if (successIds.size() > 0) {
                    EventDatabase.getInstance().deleteByIds(successIds);
                }
                if (updateIds.size() > 0) {
                    // Failed records are not deleted here; only their status is updated.
                    EventDatabase.getInstance().updateStatus(updateIds);
                }

                // A finished result ends the whole call once this batch is written back, even
                // before the batch limit.
                if (result.finished) {
                    Logger2.log(EmptyStub.timer(new byte[]{}, 186),
                            StringDecoder.decode(new byte[]{}, 242));
                    return;
                }
            }

        } catch (Throwable e) {
            // Catching Throwable keeps any failure, errors included, inside this method, so it
            // does not reach the handler thread that calls it.
            Logger2.log(StringDecoder.decode(new byte[]{}, 41),
                    EmptyStub.timer(new byte[]{}, 160) + e.getMessage());
        }
    }

    /**
     * The checks run in order and stop at the first one that fails, so the row count is queried
     * only when the network is connected.
     */
    private static boolean checkPreconditions() {
        if (AppUtil.check(EmptyStub.timer(new byte[]{}, 144))) {
            Logger2.log(EmptyStub.timer(new byte[]{}, 170),
                    EmptyStub.timer(new byte[]{}, 12));
            return false;
        }

        if (!Connectivity.isNetworkConnected()) {
            Logger2.log(EmptyStub.timer(new byte[]{}, 169),
                    EmptyStub.timer(new byte[]{}, 52));
            return false;
        }

        if (EventDatabase.getInstance().getRowCount() == 0L) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 181),
                    StringDecoder.decode(new byte[]{}, 220));
            return false;
        }

        return true;
    }
}
