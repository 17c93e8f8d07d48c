package com.xiaomi.onetrack.schedule;

import com.xiaomi.onetrack.event.EventRecord;

import java.util.ArrayList;

// One batch of ad-monitor pings read from the ping queue, and whether the queue was read to its end.
public class QueryResult {
    /**
     * Number of pings in this batch.
     */
    public final int count;
    public final ArrayList<EventRecord> events;
    /**
     * True when the queue was read to its end, so no further batch is needed.
     */
    public final boolean finished;

    public QueryResult(int count, ArrayList<EventRecord> events, boolean finished) {
        this.count = count;
        this.events = events;
        this.finished = finished;
    }
}
