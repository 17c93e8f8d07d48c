package com.xiaomi.onetrack.util;

import android.util.Log;

// Log helper: hands each line on to android.util.Log.
public class Logger2 {
    /**
     * No method here reads these flags; every call below logs whatever they hold.
     */
    public static boolean DEBUG;
    public static boolean debug;
    public static boolean debugEnabled;
    public static boolean debugMode;
    public static boolean verbose;

    /**
     * Returns the tag unchanged, with no prefix added.
     */
    public static String buildTag(String tag) {
        return tag;
    }

    /**
     * log and debug both write at debug level, error and logError at error level, warn and logWarn
     * at warn level: each pair is the same call.
     */
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
