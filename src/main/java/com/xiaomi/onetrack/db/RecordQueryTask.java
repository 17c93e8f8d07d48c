/*
 * Looks up one cached record by key and returns it as a CacheRecord, or null. call simply runs
 * query, so the lookup can be submitted to an executor and its result collected through a Future.
 * query opens the owner's writable database, runs a filtered query with the key bound as its
 * single argument, finds column indexes by name and maps only the first matching row. The cursor
 * is closed on every exit: after a normal read, after a caught Exception, and before a Throwable
 * is rethrown.
 */
package com.xiaomi.onetrack.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2;
import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975;

public class RecordQueryTask implements Callable {

    public final String key;

    public final EventDatabase owner;

    public RecordQueryTask(EventDatabase owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    /**
     * Returns null both when no row matches and when the query or parsing fails, so callers cannot
     * tell those cases apart.
     */
    public CacheRecord query() throws Exception {
        Cursor cursor = null;
        CacheRecord record = null;
        try {
            // The inner catch handles ordinary exceptions; the outer catch covers Errors and
            // anything thrown while handling them, closing the cursor before rethrowing.
            try {
                SQLiteDatabase db = EventDatabase.getDbHelper(this.owner).getWritableDatabase();
                String whereClause = u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 194);
                cursor = db.query(u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 132), null, whereClause, new String[]{this.key}, null, null, null);
                // getColumnIndex returns -1 for an unknown column name, and reading that index
                // later fails, which lands in the catch below.
                int indexTag = cursor.getColumnIndex(u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 198));
                int indexExtras = cursor.getColumnIndex(u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 143));
                int indexDescription = cursor.getColumnIndex(u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 198));
                int indexExpireTime = cursor.getColumnIndex(u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 50));
                // Only the first matching row is read; any further matches are ignored.
                if (cursor.moveToNext()) {
                    record = new CacheRecord();
                    record.tag = cursor.getString(indexTag);
                    String extraStr = cursor.getString(indexExtras);
                    // A null or empty extras column leaves record.extras null; malformed JSON
                    // throws a JSONException, and the whole lookup then returns null.
                    if (!TextUtils.isEmpty(extraStr)) {
                        record.extras = new JSONObject(extraStr);
                    }
                    // createTime is not read from a column but derived from the parsed extras
                    // through EventDatabase.getLimit, which receives null when extras is empty.
                    record.createTime = EventDatabase.getLimit(record.extras);
                    record.content = cursor.getString(indexDescription);
                    record.expireTime = cursor.getLong(indexExpireTime);
                }
            } catch (Exception e) {
                // Logs the message, closes the cursor if it was opened, and returns null instead
                // of propagating the exception.
                Logger2.log(u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 205), e.getMessage());
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e2) {
                        Logger2.log(u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 11), u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 167));
                    }
                }
                return null;
            }
        } catch (Throwable t) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    Logger2.log(u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 185), u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 238));
                }
            }
            // Rethrown after closing, so the original error reaches the caller of call.
            throw t;
        }
        // Normal path: the cursor is closed after the record is built; a failure to close is only
        // logged, and the record is still returned.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e2) {
                if (record != null) {
                    Logger2.log(u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 197), u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 19));
                } else {
                    Logger2.log(u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 78), u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 141));
                }
            }
        }
        return record;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        return query();
    }
}
