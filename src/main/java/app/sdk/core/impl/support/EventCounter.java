package app.sdk.core.impl.support;

// Numbers the counted events: each call gives the next number, kept across starts.
public class EventCounter {
    public static final String KEY = "event_count";
    public static EventCounter instance;

    public static synchronized EventCounter getInstance() {
        if (instance == null) {
            instance = new EventCounter();
        }
        return instance;
    }

    public synchronized int nextCount() {
        // The first call gives 1. synchronized keeps two callers in this process from getting the
        // same number.
        int count = PrefsStore.getInt(KEY, 0) + 1;
        PrefsStore.putInt(KEY, count);
        return count;
    }
}
