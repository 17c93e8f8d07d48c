/*
 * Inserts each record of an AdEvent into the owner database, one insertRecord call per record,
 * then asks UploadScheduler for an upload.
 */
package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.receiver.Event;
import com.xiaomi.onetrack.event.AdEvent;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.schedule.UploadScheduler;

import java.util.List;

public class InsertRecordsTask implements Runnable {

    public final EventDatabase owner;
    public final Event event;

    public InsertRecordsTask(EventDatabase owner, Event event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        if (event instanceof AdEvent) {
            List<EventRecord> records = ((AdEvent) event).getRecords();
            if (records != null && records.size() > 0){
                for (EventRecord record : records) {
                    EventDatabase.insertRecord(owner, record);
                }
            }
        }
        // The upload is requested for every event, even one that is not an AdEvent or has no
        // records.
        UploadScheduler.getInstance().requestUpload();
    }
}
