/*
 * Stores one event and then triggers an upload for it. The event is first written through
 * EventStore and then handed to EventDatabase for an asynchronous insert, and its channel and
 * payload are logged. The event's status is then passed to CloudUploader as the schedule type.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.receiver.Event;
import com.xiaomi.onetrack.storage.EventDatabase;
import com.xiaomi.onetrack.util.Logger2;

import protection.strings.decoding.internal.support.EmptyStub;

// runnable，主要功能就是将数据插入数据库
public class SaveTask implements Runnable {

    public final Event event;
    public final EventStore manager;

    public SaveTask(EventStore manager, Event event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            EventStore.insertRecord(manager, event);
            EventDatabase.getInstance().insertRecordsAsync(event);
            Logger2.log(EmptyStub.decode(new byte[]{}, 216), EmptyStub.decode(new byte[]{}, 229) + event.getChannel() + EmptyStub.decode(new byte[]{}, 153) + event.getPayload().toString());
            int status = event.getStatus();
            // The status is used as the first argument to dispatchUpload, the same argument
            // ConnectivityTask fills with 0 or 2.
            CloudUploader.getInstance().dispatchUpload(status, false);
        } catch (Exception exception) {
            // If any step throws, the steps after it are skipped and the exception is only logged,
            // so a failed insert never reaches the upload call.
            Logger2.logError(EmptyStub.decode(new byte[]{}, 120), EmptyStub.decode(new byte[]{}, 237), exception);
        }
    }
}
