package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.onetrack.OneTrack;

import java.util.HashMap;
import java.util.Map;

// The game-center's numbered reports (a pay step's outcome, ...): each is tracked as a "report" event
// of the event SDK (OneTrack) carrying its code.
public class ReporterUtils {
    private static final ReporterUtils INSTANCE = new ReporterUtils();

    public static ReporterUtils getInstance() {
        return INSTANCE;
    }

    public void report(int code) {
        Map<String, Object> params = new HashMap<>();
        // Every report shares the event name "report"; only the code tells them apart.
        params.put("code", code);
        OneTrack.track("report", params);
    }
}
