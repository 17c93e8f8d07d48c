package com.xiaomi.onetrack.event;

import com.xiaomi.onetrack.receiver.Event;

// Makes the event model for the two entries: a saved event is a plain event, a sent one an ad event
// whose monitor URLs become pings.
public class EventFactory {
    /**
     * The status of a saved event defaults to STATUS_SENT; the status of a sent event defaults to
     * 0.
     */
    public static Event createSaveEvent(String eventName, String appId, String channel, String payload) {
        return new PersistedEvent(eventName, appId, channel, payload);
    }

    public static Event createSendEvent(String eventName, String appId, String channel, String payload) {
        return new AdEvent(eventName, appId, channel, payload);
    }
}
