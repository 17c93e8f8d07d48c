package app.counter.tracking.session;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

// The play session the key events belong to.
public class SessionHelper {
    public static String sessionId;
    public static long startTime;

    /**
     * Each call starts a new session and resets its age; the context is not used.
     */
    public static void initSession(Context context) {
        sessionId = UUID.randomUUID().toString();
        startTime = System.currentTimeMillis();
    }

    // the event's values with the session's id and age in seconds
    public static HashMap<String, Object> toMap(HashMap<String, Object> values) {
        // A copy, so the caller's map is left untouched; the session keys below overwrite
        // same-named keys in values.
        HashMap<String, Object> map = new HashMap<>(values);
        map.put("session", sessionId);
        // Age in whole seconds: 90500 ms gives 90. Before initSession the id is null and the age
        // counts from the epoch.
        map.put("session_s", (System.currentTimeMillis() - startTime) / 1000);
        return map;
    }
}
