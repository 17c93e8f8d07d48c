package app.device.info.internal;

import java.util.Map;

// The in-house event SDK, as the ad-ID report sends through it.
public class EventClient {
    public static EventClient client = new EventClient();

    public static EventClient getClient() {
        return client;
    }

    /**
     * Hands the event straight on. Nothing is queued or retried here.
     */
    public void send(String event, Map<String, Object> params) {
        analytics.sdk.bridge.app.event.InHouseAnalytics.getInstance().trackEvent(event, params);
    }
}
