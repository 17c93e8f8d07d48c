package app.sdk.core.common.util;

import com.talmetec.events.EventTracker;

// An event of the device's start and consent, reported through EventTracker.
public class EventLog {
    public static void log(String event) {
        // The event name is passed on unchanged.
        EventTracker.reportDeviceEvent(event);
    }
}
