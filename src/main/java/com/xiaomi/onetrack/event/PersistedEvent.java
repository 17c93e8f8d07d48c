/*
 * Builds an event from four strings: the payload text is parsed as JSON and the status is looked
 * up from the event database, with any failure logged rather than thrown.
 */
package com.xiaomi.onetrack.event;

import com.xiaomi.onetrack.db.EventDatabase;
import com.xiaomi.onetrack.receiver.Event;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

import guard.runtime.strings.decode.impl.StringDecoder;
import guard.runtime.strings.decode.impl.EmptyStub;

/**
 * Event whose status comes from stored state instead of being passed in by the caller.
 */
public class PersistedEvent extends Event {
    private static final String TAG = null;

    /**
     * Name, channel, app id and creation time are set before the payload is parsed, so they
     * survive a parse failure. A bad payload or a failed lookup leaves the status at its default
     * of 0, which is STATUS_PENDING. STATUS_SENT is passed to the database lookup along with the
     * event name and channel.
     */
    public PersistedEvent(String eventName, String appId, String channel, String payload) {
        try {
            setEventName(eventName);
            setChannel(channel);
            setAppId(appId);
            setCreateTime(System.currentTimeMillis());
            setPayload(new JSONObject(payload));
            setStatus(EventDatabase.getInstance().getInt(eventName, channel, EmptyStub.decode(new byte[] {}, 92), Event.STATUS_SENT));
        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[] {}, 237), StringDecoder.decode(new byte[] {}, 29) + e.toString());
        }
    }
}
