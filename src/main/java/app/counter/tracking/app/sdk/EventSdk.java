package app.counter.tracking.app.sdk;

import java.util.HashMap;

// The in-house event SDK as the key-behaviour agent reaches it.
public class EventSdk {
    public static EventSdk instance;

    public static synchronized EventSdk getInstance() {
        if (instance == null) {
            instance = new EventSdk();
        }
        return instance;
    }

    /**
     * The name and params go to InHouseAnalytics unchanged.
     */
    public void sendEvent(String name, HashMap<String, String> params) {
        analytics.sdk.bridge.app.event.InHouseAnalytics.getInstance().sendWithHeaders(name, params);
    }
}
