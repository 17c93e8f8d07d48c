/*
 * Deletes stored events older than a cutoff a set number of days back and then records whether the
 * store is empty. It runs as a Runnable, holding the database helper's lock for the whole pass so
 * the lookup, the delete and the recount see one consistent table. The remaining count then drives
 * the store-empty flag in SwitchConfig.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

import com.xiaomi.onetrack.db.SwitchConfig;
import com.xiaomi.onetrack.util.Logger2;

import protection.strings.decoding.internal.support.EmptyStub;
import protection.strings.decoding.internal.support.StringDecoder;

public class CleanupTask implements Runnable {

    /**
     * The store whose database helper is locked and written; set once by the constructor.
     */
    public final EventStore storage;

    public CleanupTask(EventStore storage) {
        this.storage = storage;
    }

    @Override
    public void run() {
        Cursor query = null;
        // Locking on the shared helper keeps this cleanup from interleaving with other code that
        // synchronizes on the same helper.
        synchronized (EventStore.getDbHelper(storage)) {
            try {
                SQLiteDatabase db = EventStore.getDbHelper(storage).getWritableDatabase();
                // 计算七天前零点的时间戳
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar.getInstance is lenient by default, so a day-of-year below 1 rolls into
                // the previous year; for example, day 3 minus 7 gives day -4, which lands in late
                // December of the prior year.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - EventStore.EXPIRE_DAYS);
                // Hour, minute and second are zeroed so the cutoff falls at the start of that day
                // rather than at the current time of day.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long sevenDaysBefore = calendar.getTimeInMillis();
                String selection = EmptyStub.decode(new byte[]{}, 83);
                String[] selectionArgs = new String[]{ Long.toString(sevenDaysBefore) };
                String orderBy = EmptyStub.decode(new byte[]{}, 122);
                query = db.query(StringDecoder.decode(new byte[]{}, 203), new String[]{  }, selection, selectionArgs, null, null, orderBy);
                // The delete runs only when the query found rows, and it reuses the same selection
                // and argument so it removes exactly the rows that were counted.
                if (query.getCount() != 0) {
                    int deletedToday = db.delete(EmptyStub.decode(new byte[]{}, 237), selection, selectionArgs);
                    Logger2.log(EmptyStub.decode(new byte[]{}, 200), EmptyStub.decode(new byte[]{}, 41) + deletedToday);
                }
                long count = EventStore.getInstance().getCount();
                // The flag is set true only when the count is zero, and it is refreshed on every
                // run, even when nothing was deleted.
                SwitchConfig.setStoreEmpty(count == 0);
                Logger2.log(StringDecoder.decode(new byte[]{}, 215), EmptyStub.decode(new byte[]{}, 185) + count);
            } catch (Exception e) {
                // Any failure is logged as a warning and swallowed, so the cleanup pass ends
                // quietly and the executor thread keeps running.
                Logger2.logWarn(StringDecoder.decode(new byte[]{}, 175), EmptyStub.decode(new byte[]{}, 38) + e);
            } finally {
                // query stays null if an exception came before the query call, so the check avoids
                // closing a cursor that was never opened.
                if (query != null)
                    query.close();
            }
        }
    }
}
