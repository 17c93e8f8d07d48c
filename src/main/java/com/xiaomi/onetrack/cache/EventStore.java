/*
 * Stores tracking events in a local SQLite table with encrypted payloads and reads them back in
 * size-limited batches. Events come in through enqueue, which posts a SaveTask to HandlerExecutor,
 * or through insertRecord, which calls insertEvent directly. queryEvents decrypts rows in the
 * order set by its sort argument and wraps them in an EventBatch, whose ids a caller can then pass
 * to deleteByIds. insertEvent and deleteByIds lock on the shared dbHelper, and both update
 * SwitchConfig's store-empty flag. init creates the singleton lazily and registers the
 * connectivity receiver.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.crypto.KeyProvider;
import com.xiaomi.onetrack.crypto.SignUtil;
import com.xiaomi.onetrack.db.SwitchConfig;
import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.receiver.Event;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TimeRecorder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import obfuscation.strings.runtime.decoder.impl.AltStringDecoder;
import obfuscation.strings.runtime.decoder.impl.StringDecoder;

public class EventStore {
    private static final String LOG_TAG = AltStringDecoder.decode(new byte[] {}, 135);
    private static final String STORE_NAME = StringDecoder.decode(new byte[] {}, 47);
    private static final boolean DEBUG = false;
    /**
     * Volatile so that the double-checked locking in init publishes a fully built instance to
     * other threads.
     */
    private static volatile EventStore sInstance;
    private DbHelper dbHelper;

    private static final int MAX_RECORDS = 300;
    /**
     * Equals 307200, compared against the character length of the decrypted JSON in queryEvents,
     * not its byte size.
     */
    private static final int MAX_QUERY_SIZE = 300 * 1024;
    /**
     * Equals 204800 bytes of ciphertext; insertEvent drops any event whose encrypted payload is
     * larger.
     */
    private static final int MAX_BLOB_SIZE = 200 * 1024;
    static final int EXPIRE_DAYS = 7;
    /**
     * A single static receiver object, reused by every registerReceiver call.
     */
    private static BroadcastReceiver mReceiver = new ConnectivityReceiver();

    /**
     * Constructing the store also posts a CleanupTask through initAsync, so cleanup runs on the
     * handler thread after construction returns.
     */
    private EventStore() {
        Context context = AppContext.getContext();
        dbHelper = new DbHelper(context);
        initAsync();
    }

    public static DbHelper getDbHelper(EventStore eventStore) {
        return eventStore.dbHelper;
    }

    /**
     * With DATABASE_VERSION at 1 and an empty onUpgrade, the table layout comes only from the
     * statement run in onCreate.
     */
    public static class DbHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_EVENT_ID = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_CREATE_TIME = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_EXTRA = null;

        public DbHelper(Context context) {
            // The database file name comes from this StringDecoder call, not from the
            // DATABASE_NAME field, which is null.
            super(context, StringDecoder.decode(new byte[] {}, 148), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String CREATE_TABLE = StringDecoder.decode(new byte[] {}, 119);
            db.execSQL(CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[] {}, 29));
        filter.addAction(StringDecoder.decode(new byte[] {}, 36));
        context.registerReceiver(mReceiver, filter);
    }

    /**
     * A null where clause makes SQLite delete every row; any exception is printed and swallowed,
     * so callers carry on as if the clear succeeded.
     */
    private void clearTable() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(AltStringDecoder.decode(new byte[] {}, 244), null, null);

            Logger2.debug(AltStringDecoder.decode(new byte[] {}, 119), StringDecoder.decode(new byte[] {}, 160));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, AltStringDecoder.decode(new byte[] {}, 246));
    }

    public static void insertRecord(EventStore instance, Event event) {
        instance.insertEvent(event);
    }

    /**
     * The first call builds the instance through init, using AppContext.getAppContext.
     */
    public static EventStore getInstance() {
        if (sInstance == null) {
            init(AppContext.getAppContext());
        }
        return sInstance;
    }

    /**
     * Holding the dbHelper lock serializes inserts with deleteByIds, so the store-empty flag and
     * the row count change together.
     */
    private void insertEvent(Event event) {
        synchronized (dbHelper) {
            // Invalid events are logged by name and never written.
            if (!event.isValid()) {
                Logger2.warn(StringDecoder.decode(new byte[] {}, 61), AltStringDecoder.decode(new byte[] {}, 221) + event.getEventName());
                return;
            } 
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(AltStringDecoder.decode(new byte[] {}, 190), event.getAppId());
            values.put(AltStringDecoder.decode(new byte[] {}, 132), event.getChannel());
            values.put(AltStringDecoder.decode(new byte[] {}, 178), event.getEventName());
            values.put(StringDecoder.decode(new byte[] {}, 57), event.getStatus());
            // Insertion time in milliseconds, taken when the row is built.
            values.put(AltStringDecoder.decode(new byte[] {}, 73), System.currentTimeMillis());
            byte[] data = encrypt(event.getPayload().toString());
            // The limit applies to the encrypted bytes; for example, 250000 bytes of ciphertext
            // exceeds 204800, so the method logs and returns without inserting.
            if (data.length > MAX_BLOB_SIZE) {
                Logger2.error(StringDecoder.decode(new byte[] {}, 153), AltStringDecoder.decode(new byte[] {}, 237));
                return;
            }
            values.put(StringDecoder.decode(new byte[] {}, 185), data);
            long rowId = db.insert(AltStringDecoder.decode(new byte[] {}, 186), null, values);
            Logger2.debug(AltStringDecoder.decode(new byte[] {}, 76), StringDecoder.decode(new byte[] {}, 132) + rowId);
            // SQLiteDatabase.insert returns -1 on failure, so only a stored row reaches the
            // bookkeeping below.
            if (rowId != -1) {
                // getCount runs a query, so it is only called when debug logging is on.
                if (Logger2.debugEnabled) {
                    Logger2.debug(StringDecoder.decode(new byte[] {}, 92), StringDecoder.decode(new byte[] {}, 233) + getCount());
                }

                long createTime = System.currentTimeMillis();
                // Only one specific event name causes the post-insert time to be passed to
                // TimeRecorder.
                if (AltStringDecoder.decode(new byte[] {}, 192).equals(event.getEventName())) {
                    TimeRecorder.record(createTime);
                }

                SwitchConfig.setStoreEmpty(false);
            }
        }
    }

    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (EventStore.class) {
                if (sInstance == null) {
                    sInstance = new EventStore();
                }
            }
        }
        // The receiver is registered on every call, whether or not this call created the instance.
        registerReceiver(context);
    }

    /**
     * The write itself happens later on the handler thread; the lock on the store only covers
     * posting the task.
     */
    public synchronized void enqueue(Event event) {
        HandlerExecutor.post(new SaveTask(this,event));
    }

    public EventBatch queryEvents(int priority) {
        Cursor cursor = null;
        try {
            // Reads every column of every row, ordered by the given sort string; the loop below
            // decides how many rows make up the batch.
            cursor = dbHelper.getReadableDatabase().query(StringDecoder.decode(new byte[] {}, 207), null, null, null, null, null, AltStringDecoder.decode(new byte[] {}, 77));
            int idIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[] {}, 25));
            int keyIndex = cursor.getColumnIndex(AltStringDecoder.decode(new byte[] {}, 207));
            cursor.getColumnIndex(AltStringDecoder.decode(new byte[] {}, 196));
            cursor.getColumnIndex(StringDecoder.decode(new byte[] {}, 129));
            int priorityIndex = cursor.getColumnIndex(AltStringDecoder.decode(new byte[] {}, 243));
            int dataIndex = cursor.getColumnIndex(AltStringDecoder.decode(new byte[] {}, 34));
            int timeIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[] {}, 131));
            JSONArray events = new JSONArray();
            ArrayList<Long> ids = new ArrayList<>();
            boolean firstRow = true;
            int count = 0;
            int totalSize = 0;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                cursor.getLong(timeIndex);
                cursor.getString(keyIndex);
                byte[] blob = cursor.getBlob(dataIndex);
                String json = null;
                if (blob != null) {
                    json = decrypt(blob);
                }
                if (firstRow) {
                    int rowPriority = cursor.getInt(priorityIndex);
                    // Nothing is returned when even the first row is above the requested priority
                    if (rowPriority > priority) {
                        Logger2.debug(AltStringDecoder.decode(new byte[] {}, 37), StringDecoder.decode(new byte[] {}, 151) + priority + StringDecoder.decode(new byte[] {}, 78) + rowPriority);
                        return null;
                    }
                    firstRow = false;
                }
                // A JSONException thrown here falls through to the general catch, and the whole
                // query returns null.
                JSONObject object = new JSONObject(json);
                try {
                    events.put(object);
                    ids.add(id);
                    count++;
                } catch (Exception ex) {
                    Logger2.error(StringDecoder.decode(new byte[] {}, 198), AltStringDecoder.decode(new byte[] {}, 149), ex);
                }
                // The batch is capped by the total size of its payloads
                totalSize += json.length();
                // The size check runs after the row is added. For example, with rows of 120000
                // characters the total reaches 240000 after two rows and 360000 after three, so
                // the batch holds three rows and can go past the limit by one row.
                if (totalSize >= MAX_QUERY_SIZE) {
                    Logger2.debug(StringDecoder.decode(new byte[] {}, 77), StringDecoder.decode(new byte[] {}, 12) + totalSize);
                    break;
                }
            }
            // isLastBatch is true when the cursor has run out. Otherwise the next row is peeked
            // at: further rows count only if their priority is at or below the requested one.
            if (ids.size() > 0) {
                boolean isLastBatch;
                if (cursor.isAfterLast()) {
                    Logger2.debug(AltStringDecoder.decode(new byte[] {}, 107), StringDecoder.decode(new byte[] {}, 93));
                    isLastBatch = true;
                } else if (cursor.moveToNext() && cursor.getInt(priorityIndex) <= priority) {
                    isLastBatch = false;
                } else {
                    isLastBatch = true;
                }
                return new EventBatch(events, count, ids, isLastBatch);
            }
            return null;
        } catch (SQLiteBlobTooBigException ex) {
            Logger2.error(AltStringDecoder.decode(new byte[] {}, 46), StringDecoder.decode(new byte[] {}, 232), ex);
            clearTable();
            return null;
        } catch (Exception ex) {
            Logger2.debug(AltStringDecoder.decode(new byte[] {}, 119), "", ex);
            return null;
        } finally {
            // The finally block closes the cursor on every exit path, including the early return
            // on priority and both catch blocks.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void initAsync() {
        HandlerExecutor.post(new CleanupTask(this));
    }

    /**
     * The where clause is built from the first id, then each later id preceded by a separator
     * string, then a closing string. The ids are appended as numbers, so no bind arguments are
     * needed.
     */
    public int deleteByIds(ArrayList<Long> ids) {
        synchronized (dbHelper) {
            // A null or empty list returns 0 without opening the database.
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                String table = AltStringDecoder.decode(new byte[] {}, 21);
                // The capacity is only a sizing hint; for example, ids 12345, 12346 and 12347 give
                // 16 + 6 × 3 = 34, and the builder grows if the ids turn out longer.
                StringBuilder where = new StringBuilder(16 + (Long.toString(ids.get(0)).length() + 1) * ids.size());
                where.append(AltStringDecoder.decode(new byte[] {}, 175)).append(AltStringDecoder.decode(new byte[] {}, 32)).append(ids.get(0));

                int size = ids.size();
                for (int i = 1; i < size; i++) {
                    where.append(StringDecoder.decode(new byte[] {}, 54))
                            .append(ids.get(i));
                }
                where.append(StringDecoder.decode(new byte[] {}, 128));
                int deleted = db.delete(table, where.toString(), null);
                Logger2.debug(AltStringDecoder.decode(new byte[] {}, 106), StringDecoder.decode(new byte[] {}, 201) + deleted);
                // The count is read after the delete, so the flag turns true only when no rows are
                // left.
                long count = getInstance().getCount();
                SwitchConfig.setStoreEmpty(count == 0);
                Logger2.debug(StringDecoder.decode(new byte[] {85, 83, 100, 67, 76, 70, 103, 86, 100, 66, 112, 55, 72, 72, 107, 76, 10}, 20), AltStringDecoder.decode(new byte[] {}, 91) + count);
                return deleted;
            } catch (Exception ex) {
                Logger2.error(StringDecoder.decode(new byte[] {}, 152), AltStringDecoder.decode(new byte[] {}, 161)+ex);
                return 0;
            }
        }
    }


    /**
     * The AES key is the bytes of the hex string of KeyProvider's seed. String.getBytes uses the
     * platform default charset, which decrypt must match.
     */
    public static byte[] encrypt(String data){

        byte[] seed = KeyProvider.getSeed();
        String key = SignUtil.toHexString(seed,true);
        return AesCipher.encrypt(data.getBytes(), key.getBytes());
    }

    /**
     * Mirrors encrypt, deriving the same key from the same seed and decoding the result with the
     * default charset. A changed seed would leave earlier rows unreadable.
     */
    public static String decrypt(byte[] data){
        byte[] seed = KeyProvider.getSeed();
        String key = SignUtil.toHexString(seed,true);
        byte[] result=AesCipher.decrypt(data, key.getBytes());
        return new String(result);
    }


}
