package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.db.EventDatabase;

// The per-event config store: the db EventDatabase, whose getInt reads an event's config item.
public class EventConfigStore {
    /**
     * Holds no state of its own: it returns the shared EventDatabase singleton.
     */
    public static EventDatabase getInstance() {
        return EventDatabase.getInstance();
    }
}
