/*
 * Drains the event cache on a worker thread: it loads the stored events, hands each one to the
 * callback as a pair of strings, then deletes every cache file. The uploading flag that
 * EventCache.uploadCached set before scheduling this task is reset at the end whatever happens, so
 * a later upload can start.
 */
package com.xiaomi.onetrack.cache;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.util.Logger2;

import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2;
import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975;

public final class CacheUploadTask implements Runnable {
    public final EventCallback callback;

    public CacheUploadTask(EventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {

            List<JSONObject> events = EventCache.readEvents();
            if (events != null) {
                int count = events.size();
                if (count > 0) {
                    Iterator<JSONObject> iterator = events.iterator();

                    while (iterator.hasNext()) {
                        JSONObject jobj = iterator.next();
                        // optString returns an empty string instead of throwing when a field is
                        // missing, so an incomplete record still reaches the callback.
                        String eventName = jobj.optString(u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 1));
                        String eventData = jobj.optString(u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 45));
                        this.callback.onEvent(eventName, eventData);
                    }
                }
            }

            // Reached only when reading and every callback succeeded; true deletes today's file as
            // well. If a callback throws, the files are left in place.
            EventCache.clearCache(true);
        } catch(Exception e) {
            String prefix = u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 63);
            String tag = u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 12);
            String message = prefix + e.toString();
            Logger2.error(tag, message);
        }

        // Outside the try so the flag is cleared even after a failure; without it canUpload would
        // stay false and no later upload could be scheduled.
        EventCache.setUploading(false);
    }
}
