/*
 * Deferred work for sending one event. It captures four strings and, when run, has EventFactory
 * build a send event from them and adds that event to the shared EventStore queue.
 */
package com.xiaomi.onetrack.receiver;

import com.xiaomi.onetrack.cache.EventStore;
import com.xiaomi.onetrack.event.EventFactory;

public final class SendEventTask implements Runnable {
    public final String eventName;
    public final String appId;
    public final String channel;
    public final String payload;

    /**
     * Takes eventName before appId, unlike EventDispatcher's methods, so the argument order
     * matters when calling it directly.
     */
    public SendEventTask(String eventName, String appId, String channel, String payload) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Apart from the factory method called here, this matches SaveEventTask; both paths end in
        // the same EventStore queue.
        Event event = EventFactory.createSendEvent(eventName, appId, channel, payload);
        EventStore.getInstance().enqueue(event);
    }
}
