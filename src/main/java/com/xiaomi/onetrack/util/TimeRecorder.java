package com.xiaomi.onetrack.util;

// Keeps when the event store last took the event it watches for.
public class TimeRecorder {
    /**
     * Volatile, so a time written on one thread is seen on others without locking.
     */
    public static volatile long lastTime;

    public static void record(long time) {
        lastTime = time;
    }
}
