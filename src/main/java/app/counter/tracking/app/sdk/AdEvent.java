package app.counter.tracking.app.sdk;

import java.util.HashMap;

// The in-house event SDK as the key-behaviour agent reaches it.
public class AdEvent {
    public static AdEvent instance;

    public static synchronized AdEvent application() {
        if (instance == null) {
            instance = new AdEvent();
        }
        return instance;
    }

    public void sendEvent(String name, HashMap<String, String> params) {
        analytics.sdk.bridge.app.event.InHouseAnalytics.getInstance().sendWithHeaders(name, params);
    }
}
