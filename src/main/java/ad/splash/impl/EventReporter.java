/*
 * Throttles and counts ad events through one shared instance and reports thresholds as named
 * events. logThrottled counts eligible events in a window of 60000 units of
 * ChannelId.getElapsedRealtime(). track counts every call, watches for bursts and feeds a 16-slot
 * ring of outcomes that recordSend updates with successes. Every report goes through sendEvent to
 * EventDispatcher and then EventTracker. isEligible rejects empty strings and those containing any
 * of three substrings before the window and ring logic run.
 */
package ad.splash.impl;

import android.text.TextUtils;

import com.talmetec.events.EventTracker;
import com.app.ChannelId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ad.core.core.impl.impl.StringDecoder;
import ad.core.core.impl.impl.StringTable;
import ad.splash.core.core.impl.EventDispatcher;
import ad.splash.core.impl.base.BaseReporter;

public class EventReporter extends BaseReporter {

    /**
     * Shared instance returned by getInstance, so every caller using it shares the counters below.
     */
    public static final EventReporter instance = new EventReporter();

    /**
     * Eligible logThrottled calls counted since windowStart, the elapsed time at which the current
     * window began.
     */
    public int windowCount;
    public long windowStart;
    // ring of the last 16 results: 1 = sent, 2 = failed
    public final int[] slots = new int[16];
    /**
     * Grows by one per ring write; modulo 16 it selects the oldest slot, which the next write
     * overwrites.
     */
    public int writeIndex;
    /**
     * Kept equal to the number of slots holding 2: it rises only when a 2 replaces a 0 or 1, and
     * falls when a 1 replaces a 2.
     */
    public int failCount;

    /**
     * Never reset, so each exact threshold in reportCounters is seen only once.
     */
    public int callCount;
    public int triggerCount;

    /**
     * Up to nine recent track times, oldest first, used for burst detection.
     */
    public ArrayList<Long> timestamps = new ArrayList<>();

    public static EventReporter getInstance() {
        return instance;
    }

    public void logThrottled(String event) {
        if (!isEligible(event)) {
            return;
        }

        AdLogger.log(StringDecoder.decode(new byte[]{}, 181), StringTable.readString(new byte[]{}, 35) + windowCount + StringDecoder.decode(new byte[]{}, 176) + windowStart);

        long delta = ChannelId.getElapsedRealtime() - windowStart;
        // A negative delta is treated like an expired window, so the count restarts instead of
        // carrying over.
        if (delta > 60000 || delta < 0) {
            windowStart = ChannelId.getElapsedRealtime();
            windowCount = 0;
        }

        windowCount++;
        // The 101st eligible call in one window reports the limit and starts a fresh window, so a
        // steady stream reports again after every further 101 calls.
        if (windowCount > 100) {
            windowStart = ChannelId.getElapsedRealtime();
            windowCount = 0;
            reportLimitExceeded();
        }
    }

    public void track(String event) {
        this.callCount++;
        if (event.equals(StringDecoder.decode(new byte[]{}, 104))) {
            this.triggerCount++;
        }
        // The first nine calls only fill the list; from the tenth call on it holds nine entries.
        if (this.timestamps.size() < 9) {
            this.timestamps.add(ChannelId.getElapsedRealtime());
        } else if (this.timestamps.size() == 9) {
            // If the oldest time is more than 180 units old the list slides forward by one;
            // otherwise ten calls came within 180 units, so the burst is reported and detection
            // restarts empty.
            if (ChannelId.getElapsedRealtime() - this.timestamps.get(0) > 180L) {
                this.timestamps.remove(0);
                this.timestamps.add(ChannelId.getElapsedRealtime());
            } else {
                this.timestamps.clear();
                report(StringTable.readString(new byte[]{}, 141));
            }
        }
        // Runs for every call, including ineligible events.
        reportCounters();
        if (!isEligible(event)) {
            return;
        }

        // Here and in recordSend the ring is only touched under the slots lock, so writeIndex,
        // failCount and slots change together.
        synchronized (this.slots) {
            AdLogger.log(StringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 252) + this.writeIndex + StringTable.readString(new byte[]{}, 217) + this.failCount);

            int lastIndex = this.writeIndex % 16;
            // Example: after 16 recorded successes, six tracks in a row each replace a 1 with a 2,
            // raising failCount to 6 and triggering reportFailure.
            if (this.slots[lastIndex] != 2) {
                this.failCount++;
            }
            this.slots[this.writeIndex % 16] = 2;
            this.writeIndex++;

            AdLogger.log(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 85) + this.writeIndex + StringTable.readString(new byte[]{}, 49) + this.failCount);

            if (this.failCount >= 6) {
                reportFailure();
                // Clearing index, count and slots together keeps failCount equal to the number of
                // 2s.
                this.writeIndex = 0;
                this.failCount = 0;
                System.arraycopy(new int[16], 0, this.slots, 0, 16);
            }
        }
    }

    public void recordSend(String event) {
        if (!isEligible(event)) {
            return;
        }

        synchronized (this.slots) {
            AdLogger.log(StringDecoder.decode(new byte[]{}, 208), StringTable.readString(new byte[]{88, 68, 78, 100, 78, 69, 65, 118, 88, 81, 53, 109, 67, 88, 53, 101, 102, 108, 52, 57, 85, 84, 104, 98, 77, 72, 69, 102, 101, 121, 104, 65, 76, 49, 103, 98, 100, 65, 70, 118, 71, 50, 104, 73, 100, 86, 85, 61, 10}, 49) + this.writeIndex + StringTable.readString(new byte[]{}, 108) + this.failCount);

            int lastIndex = this.writeIndex % 16;
            // Replacing a 2 with a 1 lowers failCount, so it counts only failures among the last
            // 16 writes.
            if (this.slots[lastIndex] == 2) {
                this.failCount--;
            }
            this.slots[this.writeIndex % 16] = 1;
            this.writeIndex++;
        }
    }

    
public void reportCounters() {
    if (this.callCount == 20) {
        report(StringTable.readString(new byte[]{}, 7));
    } else if (this.callCount == 30) {
        report(StringTable.readString(new byte[]{}, 111));
    } else if (this.callCount == 40) {
        report(StringTable.readString(new byte[]{}, 52));
    } else if (this.callCount == 50) {
        report(StringDecoder.decode(new byte[]{}, 219));
    }

    if (this.triggerCount == 10) {
        report(StringTable.readString(new byte[]{}, 229));
    } else if (this.triggerCount == 20) {
        report(StringDecoder.decode(new byte[]{}, 222));
    } else if (this.triggerCount == 30) {
        report(StringTable.readString(new byte[]{}, 139));
    }
}

    public void report(String event) {
        sendEvent(event, null);
    }

    public void sendEvent(String event, Map<String, String> map) {
        if (map != null) {
            EventDispatcher.sendWithParams(event, map);
        } else {
            EventDispatcher.send(event);
        }
        try {
            Map<String, Object> params = new HashMap<>();
            if (map != null) {
                params.putAll(map);
            }
            EventTracker.trackEvent(event, params);
        } catch (Exception e) {
            // tracking failures are ignored
        }
    }

    
public final boolean isEligible(String url) {
    if (TextUtils.isEmpty(url)) {
        return false;
    }
    // Matching runs on the lowercased string, so input casing does not affect the substring
    // checks.
    String s = url.toLowerCase();
    if (s.contains(StringDecoder.decode(new byte[]{}, 147))) {
        return false;
    }
    if (s.contains(StringTable.readString(new byte[]{}, 51))) {
        return false;
    }
    if (s.contains(StringTable.readString(new byte[]{}, 37))) {
        return false;
    }
    return true;
}

    
public final void reportLimitExceeded() {
    report(StringDecoder.decode(new byte[]{}, 138));
    AdLogger.write(StringDecoder.decode(new byte[]{}, 8), StringTable.readString(new byte[]{}, 50));
}

    
public final void reportFailure() {
    report(StringTable.readString(new byte[]{}, 252));
    AdLogger.write(StringTable.readString(new byte[]{}, 69), StringTable.readString(new byte[]{}, 37));
}

    
public void reportWithParams(Map<String, String> map) {
    sendEvent(StringDecoder.decode(new byte[]{}, 201), map);
    AdLogger.write(StringTable.readString(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 183));
}
}
