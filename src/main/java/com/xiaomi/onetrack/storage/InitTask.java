/*
 * Removes stored events older than a day-aligned cutoff. The work holds the owner's database
 * helper as a lock, so it cannot run alongside other code that locks the same helper. Failures are
 * logged and not retried.
 */
package com.xiaomi.onetrack.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

import guard.runtime.support.codec.decoders.StringDecoder;
import guard.runtime.support.codec.decoders.EmptyStub;

public class InitTask implements Runnable {

    public final EventDatabase owner;

    public InitTask(EventDatabase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        synchronized (EventDatabase.getHelper(owner)) {
            Cursor c = null;
            try {
                SQLiteDatabase database = EventDatabase.getHelper(owner).getWritableDatabase();
                // Midnight seven days ago
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so going below day 1 rolls into the previous
                // year: on day 3, subtracting 7 lands in late December of the year before.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - EventDatabase.MAX_AGE_DAYS);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                // MILLISECOND is not reset, so the cutoff can sit up to 999 ms after midnight.
                long lastWeek = calendar.getTimeInMillis();
                String where = EmptyStub.decode(new byte[]{}, 114);
                String[] whereArgs = new String[]{Long.toString(lastWeek)};
                // The query only counts matching rows, so the delete runs only when at least one
                // row matches.
                c = database.query(StringDecoder.decode(new byte[]{}, 43),
                        new String[]{}, where, whereArgs, null, null, EmptyStub.decode(new byte[]{}, 205));
                if (c.getCount() != 0) {
                    int deleted = database.delete(StringDecoder.decode(new byte[]{}, 139), where, whereArgs);
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 60) + deleted);
                }
                // The row-count call runs only when debug logging is on, so no extra database work
                // is done otherwise.
                if (Logger2.debugEnabled) {
                    Logger2.debug(EmptyStub.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 137) + owner.getRowCount());
                }
            } catch (Exception e) {
                Logger2.warn(EmptyStub.decode(new byte[]{}, 70), EmptyStub.decode(new byte[]{}, 60) + e);
            } finally {
                // The cursor is closed in finally, even when the query or delete throws.
                if (c != null) {
                    c.close();
                }
            }
        }
    }
}
