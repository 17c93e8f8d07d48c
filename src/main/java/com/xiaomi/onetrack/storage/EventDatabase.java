/*
 * Stores event records in a local SQLite database, reached through a nested SQLiteOpenHelper and a
 * lazily created singleton. Records come in through insertRecord, either directly or from
 * InsertRecordsTask posted to TaskExecutor. loadEvents reads them back in batches of at most 100
 * and skips rows that shouldRetry says are not due yet. Rows leave through deleteByIds, or through
 * cleanExpired once their retry count reaches the limit. Most database work synchronizes on the
 * helper, which serializes executor tasks and direct callers, and construction posts an InitTask
 * so start-up work runs asynchronously.
 */
package com.xiaomi.onetrack.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.db.SwitchConfig;
import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.receiver.Event;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.schedule.QueryResult;
import com.xiaomi.onetrack.thread.TaskExecutor;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import stringguard.core.text.codec.runtime.StringDecoder;
import stringguard.core.text.codec.runtime.EmptyStub;

public class EventDatabase {
    private static final int MAX_DB_SIZE = 200 * 1024; // 200K
    private static final String TABLE_NAME = null;
    /**
     * Upper bound on the records added to one loadEvents result; rows that shouldRetry skips do
     * not count toward it.
     */
    private static final int BATCH_SIZE = 100;
    /**
     * A flags value at or above this makes shouldRetry reject a row; cleanExpired also passes it
     * as its where argument.
     */
    private static final int MAX_RETRY_COUNT = 4;
    private static final int CLEAN_INTERVAL = 5 * 60;
    static final int MAX_AGE_DAYS = 7;
    private static final String LOG_TAG = null;

    private static EventDatabase instance;

    /**
     * The helper also serves as the monitor that the database methods lock on, so one helper per
     * instance gives one lock per database.
     */
    private final DatabaseHelper helper;

    /**
     * SQLiteOpenHelper does not open the file until the first getReadableDatabase or
     * getWritableDatabase call, so construction stays cheap apart from posting the init task.
     */
    private EventDatabase() {
        helper = new DatabaseHelper(AppContext.getContext());
        scheduleInit();
    }

    /**
     * A delete with a null where clause removes every row of the named table. This method takes no
     * lock itself and relies on its caller, loadEvents, already holding the helper lock.
     * Exceptions are swallowed so that the caller's recovery path still completes.
     */
    private void clearAll() {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(StringDecoder.decode(new byte[]{}, 173), null, null);
            Logger2.debug(EmptyStub.decode(new byte[]{}, 32), EmptyStub.decode(new byte[]{}, 238));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the batch count, the records and a finished flag, or null when the query throws.
     */
    public QueryResult loadEvents() {
        synchronized (helper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = helper.getReadableDatabase();
                // Reads all columns with only an ordering argument, so the cursor walks the whole
                // table and filtering happens in the loop below.
                cursor = db.query(StringDecoder.decode(new byte[]{}, 126), null, null, null, null, null, EmptyStub.decode(new byte[]{}, 84));

                // Column indexes are resolved once, before the loop, rather than for every row.
                int idx_type = cursor.getColumnIndex(EmptyStub.decode(new byte[]{}, 180));
                int idx_data = cursor.getColumnIndex(EmptyStub.decode(new byte[]{}, 67));
                int idx_signature = cursor.getColumnIndex(StringDecoder.decode(new byte[]{26, 123, 24, 115, 18, 117, 16}, 106));
                int idx_extra = cursor.getColumnIndex(EmptyStub.decode(new byte[]{}, 95));
                int idx_time = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 16));
                int idx_name = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 250));
                int idx_flags = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 34));

                ArrayList<EventRecord> records = new ArrayList<EventRecord>();
                long curTime = System.currentTimeMillis();
                int count = 0;
                boolean finished = true;
                while (cursor.moveToNext()) {
                    int flags = cursor.getInt(idx_flags);
                    long time = cursor.getLong(idx_time);
                    // Example: a row with flags 0 is always taken, and a row with flags 4 is
                    // always skipped without ending the loop.
                    if (!shouldRetry(curTime, time, flags)) {
                        continue;
                    }

                    int type = cursor.getInt(idx_type);
                    String name = cursor.getString(idx_name);
                    EventRecord record = new EventRecord();
                    record.setName(name);
                    record.setType(type);
                    record.setTime(time);
                    record.setFlags(flags);
                    record.setData(cursor.getString(idx_data));
                    record.setSignature(cursor.getString(idx_signature));
                    record.setExtra(cursor.getString(idx_extra));

                    records.add(record);
                    count++;
                    // The loop breaks on the 100th added record and leaves the cursor on that row.
                    if (count >= BATCH_SIZE) {
                        break;
                    }
                }

                if (records.size() > 0) {
                    Logger2.debug(EmptyStub.decode(new byte[]{}, 47),
                            StringDecoder.decode(new byte[]{}, 139) + records.size());
                    // isAfterLast is true only when moveToNext ran off the end. After a break at
                    // 100 it is false even if that row was the last one, so finished is false and
                    // the caller makes one more query. With no records, finished stays true.
                    if (!cursor.isAfterLast()) {
                        finished = false;
                    } else {
                        Logger2.debug(EmptyStub.decode(new byte[]{}, 225),
                                EmptyStub.decode(new byte[]{}, 218));
                    }
                }
                return new QueryResult(count, records, finished);
            } catch (SQLiteBlobTooBigException e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 43),
                        StringDecoder.decode(new byte[]{}, 242), e);
                clearAll();
            } catch (Exception e) {
                Logger2.debug(EmptyStub.decode(new byte[]{}, 174), "", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // Reached only after one of the catch blocks has run.
            return null;
        }
    }

    public void scheduleInit() {
        TaskExecutor.post(new InitTask(this));
    }

    /**
     * The same where clause and argument drive both the query and the delete, so the delete runs
     * only when the query finds matching rows.
     */
    public void cleanExpired() {
        synchronized (helper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                String whereClause = StringDecoder.decode(new byte[]{}, 144);
                String[] whereArgs = new String[]{Long.toString(MAX_RETRY_COUNT)};

                cursor = db.query(StringDecoder.decode(new byte[]{}, 224), new String[]{}, whereClause, whereArgs, null, null, StringDecoder.decode(new byte[]{}, 123));
                if (cursor.getCount() != 0) {
                    int delete = db.delete(StringDecoder.decode(new byte[]{}, 222), whereClause, whereArgs);
                    Logger2.debug(StringDecoder.decode(new byte[]{93, 57, 116, 27, 117, 28, 104, 7, 117, 56, 89, 55, 86, 49, 84, 38}, 28),
                            EmptyStub.decode(new byte[]{}, 248) + delete);
                }
                // The extra COUNT query runs only when debug logging is on.
                if (Logger2.debugEnabled) {
                    Logger2.debug(EmptyStub.decode(new byte[]{}, 235), EmptyStub.decode(new byte[]{}, 28) + getRowCount());
                }
            } catch (Exception e) {
                Logger2.info(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 168) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
    /**
     * Not synchronized; inside this class it is called only while the caller holds the helper
     * lock. queryNumEntries counts the rows of the named table.
     */
    public long getRowCount() {
        SQLiteDatabase db = helper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, StringDecoder.decode(new byte[]{}, 64));
    }

    /**
     * Schema version 1; onCreate runs one SQL statement the first time the database file is
     * created.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        private static final int DB_VERSION = 1;
        private static final String DATABASE_NAME = null;

        // Column Name
        public static final String COLUMN_ID = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_SIGNATURE = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_NAME = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_FLAGS = null;
        public static final String COLUMN_STATUS = null;

        public DatabaseHelper(Context context) {
            // A null cursor factory makes SQLite use its default cursors.
            super(context, EmptyStub.decode(new byte[]{}, 58), null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL(EmptyStub.decode(new byte[]{}, 7));
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        }

    }

    /**
     * Public static bridge that lets code outside the class reach the private instance
     * insertRecord.
     */
    public static long insertRecord(EventDatabase database, EventRecord record) {
        return database.insertRecord(record);
    }

    public static DatabaseHelper getHelper(EventDatabase database) {
        return database.helper;
    }

    /**
     * Falls back to the application context from AppContext when init has not been called yet.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each building an instance.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
    }

    /**
     * The insert runs later on the executor. If posting throws, the error is only logged and the
     * event is not stored.
     */
    public void insertRecordsAsync(Event event) {
        try {
            TaskExecutor.post(new InsertRecordsTask(this, event));
        } catch (Throwable e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 87),
                    StringDecoder.decode(new byte[]{}, 22) + e.getMessage());
        }
    }

    /**
     * Returns the new row id, or -1 when the record is invalid or anything throws;
     * SQLiteDatabase.insert itself also returns -1 on failure.
     */
    private long insertRecord(EventRecord record) {
        synchronized (helper) {
            try {
                if (!record.isValid()) {
                    Logger2.warn(StringDecoder.decode(new byte[]{}, 157),
                            EmptyStub.decode(new byte[]{}, 252) + record.getExtra());
                    return -1;
                }

                SQLiteDatabase db = helper.getWritableDatabase();

                ContentValues values = new ContentValues();
                // Five values are written: data, signature, extra, time and name. Type and flags
                // are not put here.
                values.put(EmptyStub.decode(new byte[]{}, 40), record.getData());
                values.put(EmptyStub.decode(new byte[]{}, 116), record.getSignature());
                values.put(StringDecoder.decode(new byte[]{}, 29), record.getExtra());
                values.put(StringDecoder.decode(new byte[]{}, 122), record.getTime());
                values.put(StringDecoder.decode(new byte[]{}, 78), record.getName());
                long row = db.insert(StringDecoder.decode(new byte[]{}, 151), null, values);
                Logger2.debug(StringDecoder.decode(new byte[]{}, 69),
                        StringDecoder.decode(new byte[]{}, 25) + row);
                if (Logger2.debugEnabled) {
                    Logger2.debug(EmptyStub.decode(new byte[]{85, 68, 82, 53, 70, 110, 103, 82, 90, 81, 112, 52, 78, 86, 81, 54, 87, 122, 120, 90, 75, 119, 61, 61, 10}, 17),
                            StringDecoder.decode(new byte[]{}, 168) + getRowCount());
                }
                return row;
            } catch (Throwable e) {
                Logger2.debug(EmptyStub.decode(new byte[]{}, 156),
                        EmptyStub.decode(new byte[]{}, 167) + e.getMessage());
                return -1;
            } 
        }
    }
    /**
     * Builds one where clause that lists every id and deletes in a single statement, returning the
     * number of rows removed, or 0 for a null or empty list or an error.
     */
    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (helper) {
            if (ids == null || ids.size() == 0) {
                return 0;
            }

            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                // The capacity estimate sizes the builder from the length of the first id. For ids
                // 12, 345 and 6 it gives (2+1)*3+16 = 25 characters, and the builder grows if the
                // real text is longer.
                StringBuilder builder = new StringBuilder(
                    (Long.toString(ids.get(0)).length() + 1) * ids.size() + 16);
                builder.append(EmptyStub.decode(new byte[]{}, 27));
                builder.append(StringDecoder.decode(new byte[]{}, 226));
                builder.append(ids.get(0));
                int size = ids.size();

                // The separator goes before every id after the first, so no trailing separator
                // appears before the closing text.
                for (int i = 1; i < size; ++i) {
                    builder.append(EmptyStub.decode(new byte[]{}, 144));
                    builder.append(ids.get(i));
                }
                builder.append(StringDecoder.decode(new byte[]{}, 8));

                int deleted = db.delete(
                    EmptyStub.decode(new byte[]{}, 37),
                    builder.toString(),
                    null);

                Logger2.debug(StringDecoder.decode(new byte[]{}, 17),
                    StringDecoder.decode(new byte[]{}, 24) + deleted);

                if (Logger2.debugEnabled) {
                    Logger2.debug(EmptyStub.decode(new byte[]{}, 248),
                        StringDecoder.decode(new byte[]{}, 106) + getRowCount());
                }
                return deleted;
            } catch (Exception e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 156),
                    StringDecoder.decode(new byte[]{}, 95) + e);
                return 0;
            }
        }
    }

    /**
     * Runs one formatted statement per id inside a single transaction. If any statement throws,
     * endTransaction runs without setTransactionSuccessful and all the updates roll back. The
     * database is closed afterwards, and later calls reopen it through the helper.
     */
    public void updateStatus(ArrayList<Integer> ids) {
        synchronized (helper) {
            try {
                if (ids == null || ids.size() <= 0) {
                    return;
                }

                EmptyStub.decode(new byte[]{}, 181);
                SQLiteDatabase db = null;
                try {
                    try {
                        db = helper.getWritableDatabase();
                        db.beginTransaction();
                        // Unboxing a null element throws inside the try, which rolls back the
                        // whole batch.
                        for (int id : ids) {
                            db.execSQL(String.format(EmptyStub.decode(new byte[]{}, 163),
                                EmptyStub.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 75),
                                EmptyStub.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 136),
                                id));
                        }
                        // Marks the transaction so that the endTransaction call after the try
                        // blocks commits it.
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        Logger2.error(StringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 90) + e.getMessage());
                        if (db != null) {
                            try {
                                db.endTransaction();
                                db.close();
                            } catch (Exception e1) {
                                Logger2.error(StringDecoder.decode(new byte[]{-14, -106, -37, -76, -38, -77, -57, -88, -38, -105, -10, -104, -7, -98, -5, -119}, 179),
                                    EmptyStub.decode(new byte[]{}, 50) + e1.getMessage());
                            }
                        }
                        return;
                    }
                } catch (Throwable e) {
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception e1) {
                            Logger2.error(StringDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 197) + e1.getMessage());
                        }
                    }
                    // Non-Exception throwables are rethrown after cleanup and end up logged by the
                    // outermost catch.
                    throw e;
                }
                // Success path: commits through endTransaction, then closes the database.
                if (db != null) {
                    try {
                        db.endTransaction();
                        db.close();
                    } catch (Exception e) {
                        Logger2.error(StringDecoder.decode(new byte[]{27, 127, 50, 93, 51, 90, 46, 65, 51, 126, 31, 113, 16, 119, 18, 96}, 90),
                            EmptyStub.decode(new byte[]{}, 19) + e.getMessage());
                    }
                }

            } catch (Throwable e) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 182),
                    EmptyStub.decode(new byte[]{}, 93) + e.getMessage());
            }
        }
    }

    /**
     * flags works as an attempt count: 0 or less means due now, and MAX_RETRY_COUNT or more means
     * never. Otherwise the wait is SwitchConfig.getInterval(flags - 1), compared with the absolute
     * millisecond distance between now and the row time. Example: with flags 2 and an interval of
     * 60000, a row written 30000 ms ago returns false.
     */
    public boolean shouldRetry(long curTime, long time, int flags) {
        if (flags <= 0) {
            return true;
        }

        if (flags >= MAX_RETRY_COUNT) {
            return false;
        }

        int interval = SwitchConfig.getInterval(flags - 1);
        if (Math.abs(curTime - time) < interval) {
            return false;
        }

        return true;
    }
}
