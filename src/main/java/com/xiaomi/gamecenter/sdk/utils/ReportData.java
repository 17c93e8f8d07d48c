package com.xiaomi.gamecenter.sdk.utils;

/** The game-center SDK's report session: when its reporting started. */
public class ReportData {
    public static long startTime;

    /**
     * Each call restarts the session clock; it is wall time, so a change to the device clock
     * shifts it.
     */
    public static void startEvent() {
        startTime = System.currentTimeMillis();
    }
}
