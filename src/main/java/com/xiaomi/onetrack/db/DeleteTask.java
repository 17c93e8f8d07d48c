/*
 * Deletes the rows whose key matches a given value: run opens the owner's writable database and
 * calls delete with the stored key as the single bound argument of the where clause.
 */
package com.xiaomi.onetrack.db;

import android.database.sqlite.SQLiteDatabase;

import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2;
import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975;

public class DeleteTask implements Runnable {
    public final String key;

    public final EventDatabase owner;

    public DeleteTask(EventDatabase owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Any failure, including opening the database, is printed and swallowed, so the caller
        // gets no signal that nothing was deleted.
        try {
            SQLiteDatabase db = EventDatabase.getDbHelper(this.owner).getWritableDatabase();
            String whereClause = u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 4);
            // The key is bound as a selection argument rather than concatenated, so its text
            // cannot change the SQL statement.
            db.delete(u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 89), whereClause, new String[]{this.key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
