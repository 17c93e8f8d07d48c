/*
 * Counts play time in whole seconds between ticks and persists running totals through PrefsStore.
 * startTracking sets the first tick. saveElapsed, which onPause also calls, adds the seconds since
 * that tick to the counters and then moves the tick forward. Nothing is counted until lastTick is
 * above zero, and totalTime is kept only in memory.
 */
package app.counter;

import android.text.format.DateUtils;

import com.app.ChannelId;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.common.util.text.codec.StringCipher;
import app.common.util.text.codec.StringDecoder;
import app.core.data.storage.prefs.PrefsStore;

public class PlayTimeCounter {
    public long dailyTime;
    public long todayTime;
    public long totalTime;
    public long bonusTime;
    public long lastTick;
    public void onCreate() {

    }
    // True when the stored timestamp lies less than a day in the past.
    public boolean isWithinDay() {

        // A missing value defaults to 0, so elapsed becomes the whole current epoch time, which
        // exceeds a day and yields false.
        long elapsed = System.currentTimeMillis() - PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 225), 0);

        // A stored time equal to or later than now gives a non-positive elapsed value and also
        // returns false.
        return (elapsed > 0) && (elapsed <= DateUtils.DAY_IN_MILLIS);
    }

    public void onDestroy() {

    }


    // Adds the seconds since the last tick to the counters and stores them.
    public void saveElapsed() {
        if (lastTick > 0) {
          // Integer division drops the remainder, so 1500 ms adds 1 second.
          long elapsedSeconds = (ChannelId.getElapsedRealtime() - lastTick) / 1000;
          if (elapsedSeconds > 0) {
            totalTime += elapsedSeconds;
            // The compound assignment updates the field and stores the new total in one
            // expression.
            PrefsStore.putLong(StringCipher.decode(new byte[]{}, 48),dailyTime += elapsedSeconds);
              if (isToday()) {
                  PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 98),todayTime += elapsedSeconds);
              }
              if (isWithinDay()) {
                  PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 174),bonusTime += elapsedSeconds);
              }
          }
            // The tick advances even when zero seconds were added, so the sub-second remainder is
            // not carried forward.
            lastTick = ChannelId.getElapsedRealtime();
        }
    }


    public void startTracking() {
        // Until this runs, lastTick stays 0 and saveElapsed records nothing.
        lastTick = ChannelId.getElapsedRealtime();
    }


    public boolean isToday() {
        // Returns true only when the stored string exactly equals the formatted current date.
        return PrefsStore.getString(StringDecoder.decode(new byte[]{}, 68),"").equals(getCurrentDate());
    }

    public final String getCurrentDate() {

        return new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 223), Locale.CHINA).format(new Date(System.currentTimeMillis()));
    }

    public void onPause() {

        // Pausing flushes the seconds counted since the last tick.
        saveElapsed();
    }
}
