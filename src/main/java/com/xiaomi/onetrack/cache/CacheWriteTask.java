/*
 * Carries one event's name and parameters to a worker thread, where EventCache appends them to the
 * on-disk cache.
 */
package com.xiaomi.onetrack.cache;

public final class CacheWriteTask implements Runnable {
    public final String eventName;
    public final String eventParams;

    public CacheWriteTask(String eventName, String eventParams) {
        this.eventName = eventName;
        this.eventParams = eventParams;
    }

    @Override
    public void run() {
        EventCache.cacheEvent(this.eventName, this.eventParams);
    }
}
