package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The game-center SDK's numbered pay reports (a HY-DJ pay step and how it went), kept in turn. */
public class ReporterUtils {
    private static ReporterUtils instance;
    public final List<Integer> reported = Collections.synchronizedList(new ArrayList<Integer>());

    public static synchronized ReporterUtils getInstance() {
        if (instance == null) {
            instance = new ReporterUtils();
        }
        return instance;
    }

    public void report(int code) {
        reported.add(code);
        Logger.d(Logger.DEF_TAG, "report " + code);
    }
}
