package com.xiaomi.onetrack.cache;

import org.json.JSONArray;

import java.util.ArrayList;

// One batch of stored events read for upload: their JSON, their row ids, and whether rows remain after it.
public class EventBatch {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean hasMore;

    public EventBatch(JSONArray events, int count, ArrayList<Long> ids, boolean isLast) {
        this.events = events;
        this.count = count;
        this.ids = ids;
        this.hasMore = !isLast;
    }
}
