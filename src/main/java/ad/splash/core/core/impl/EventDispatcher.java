package ad.splash.core.core.impl;

import java.util.HashMap;
import java.util.Map;

import ad.core.app.App;
import com.milevio.hub.AnalyticsHub;

// Sends the ad-traffic reports to the analytics hub.
public class EventDispatcher {
    public static void send(String event) {
        AnalyticsHub.getInstance().event(App.get(), event);
    }

    public static void sendWithParams(String event, Map<String, String> params) {
        // The map is copied before it is handed on, so later changes by the caller do not reach
        // the hub. Null params throw.
        AnalyticsHub.getInstance().event(App.get(), event, new HashMap<>(params));
    }
}
