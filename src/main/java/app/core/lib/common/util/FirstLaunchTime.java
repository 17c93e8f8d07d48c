package app.core.lib.common.util;

// The time of the app's first launch, kept once it is known.
public class FirstLaunchTime {
    public static final String KEY = "first_launch_time";
    public static FirstLaunchTime instance;

    public static synchronized FirstLaunchTime getInstance() {
        if (instance == null) {
            instance = new FirstLaunchTime();
        }
        return instance;
    }

    /**
     * Synchronized so two threads can't store two different first times; the Long comes back boxed
     * as an Object.
     */
    public synchronized Object getValue() {
        long time = PrefsStore.getLong(KEY, 0);
        // Zero means no time stored yet, so the first call records the present moment and later
        // calls return it.
        if (time == 0) {
            time = System.currentTimeMillis();
            PrefsStore.putLong(KEY, time);
        }
        return time;
    }
}
