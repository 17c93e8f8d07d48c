package analytics.sdk.bridge.app.event;

import java.util.HashMap;
import java.util.Map;

import analytics.sdk.bridge.app.report.InHouseReporter;
import analytics.sdk.common.data.log.SessionClock;

// The times around in-house events: since the last one, and how long the game was shown.
public class EventTiming {
    public static EventTiming instance;
    public long lastEventTime;

    public static synchronized EventTiming getInstance() {
        if (instance == null) {
            instance = new EventTiming();
        }
        return instance;
    }

    public void loadCommonData() {
        InHouseReporter.getInstance().loadAll();
    }

    public synchronized void updateTimes(String eventType, Map<String, Object> params) {
        long now = SessionClock.getInstance().now().getTime();
        // The first event gets 0, later ones the ms since the one before; for example, events at
        // 1000 and 4500 give 3500.
        params.put("since_last", lastEventTime == 0 ? 0 : now - lastEventTime);
        // Synchronized, so concurrent events each measure from the one stamped just before them.
        lastEventTime = now;
    }

    public void sendDuration(int millis) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ms", millis);
        // Sent through trackEvent, so the duration passes the same drop and "now" checks as any
        // other event.
        InHouseAnalytics.getInstance().trackEvent("duration", params);
    }

    /**
     * The values go in as given, nulls included.
     */
    public HashMap<String, Object> buildMap(int errorCode, String adKey, String className) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", errorCode);
        map.put("adKey", adKey);
        map.put("class", className);
        return map;
    }
}
