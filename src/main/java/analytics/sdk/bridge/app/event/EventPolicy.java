package analytics.sdk.bridge.app.event;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.core.app.App;
import analytics.sdk.bridge.app.report.InHouseReporter;
import analytics.sdk.bridge.app.store.EventStore;
import app.sdk.core.common.config.AppConfig;

// Which in-house events may go ("analytics" in app_config.json: "deny" never, "now" at once) and whether
// they can go now.
public class EventPolicy {
    public static EventPolicy instance;
    public boolean started;

    public static synchronized EventPolicy getInstance() {
        if (instance == null) {
            instance = new EventPolicy();
        }
        return instance;
    }

    public void startUp() {
        started = true;
    }

    // true when the event may be reported
    public boolean isAllowed(String eventType) {
        // A missing "analytics" object or "deny" list allows every event.
        return indexIn("deny", eventType) == -1;
    }

    public int findIndex(String eventType) {
        // Returns -1 when the event or the list is absent; if an event is listed twice, its first
        // position is returned.
        return indexIn("now", eventType);
    }

    public void handle(int index, String eventType, java.util.Map<String, Object> params) {
        // A null params is sent as an empty map, so the event still goes out.
        EventStore.getInstance().sendNow(eventType, params != null ? params : new java.util.HashMap<String, Object>());
    }

    // there is a collector and a network
    public boolean isReady(String eventType) {
        ConnectivityManager connectivity = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Both the collector setting and the active network are checked on every call, so a lost
        // connection is seen at once.
        return InHouseReporter.getInstance().getState() == 1 && network != null && network.isConnected();
    }

    private static int indexIn(String list, String eventType) {
        // The config is read afresh on each check. Matching is exact and case-sensitive, and a
        // non-string entry is compared in its string form.
        JSONObject analytics = AppConfig.getInstance().config.optJSONObject("analytics");
        JSONArray events = analytics != null ? analytics.optJSONArray(list) : null;
        for (int i = 0; events != null && i < events.length(); i++) {
            if (events.optString(i).equals(eventType)) {
                return i;
            }
        }
        return -1;
    }
}
