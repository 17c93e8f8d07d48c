/*
 * Defers a batch write: the constructor keeps the owning EventDatabase and a list of entries, and
 * run passes both to EventDatabase.doSaveEntries.
 */
package com.xiaomi.onetrack.db;

import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2;
import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975;

public class BatchInsertTask implements Runnable {
    /**
     * Kept by reference, not copied, so changes made to the list before run executes are what get
     * saved.
     */
    public final ArrayList arrayList;

    public final EventDatabase owner;

    public BatchInsertTask(EventDatabase owner, ArrayList list) {
        this.owner = owner;
        this.arrayList = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The list is turned into text for the log only when debug logging is on, so its string is
        // not built otherwise.
        if (Logger2.debug) {
            Logger2.log(u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 133), u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 160) + this.arrayList);
        }
        EventDatabase.doSaveEntries(this.owner, this.arrayList);
    }
}
