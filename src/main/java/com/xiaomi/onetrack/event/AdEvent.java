/*
 * Builds an ad event from a JSON body and turns the string array under Keys.CATEGORY, inside a
 * nested object of that body, into one EventRecord per entry. The constructor sets the base Event
 * fields, reads status flags from EventConfigStore, then calls parseRecords before removeBatchKey,
 * since the array must be read before it is stripped. An exception anywhere in the constructor is
 * only logged, so the event can be left partly set and its records still null.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.config.EventConfigStore;
import com.xiaomi.onetrack.receiver.Event;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import guard.runtime.support.codec.decoders.StringDecoder;
import guard.runtime.support.codec.decoders.EmptyStub;

public class AdEvent extends Event {

    private static final String NO_TAG = null;
    /**
     * Stays null unless parseRecords finds a non-empty array, so callers must check for null, as
     * InsertRecordsTask does.
     */
    private List<EventRecord> records = null;

    public AdEvent(String eventName, String appId, String channel, String eventBody) {
        try {
            setEventName(eventName);
            setChannel(channel);
            setAppId(appId);
            setCreateTime(System.currentTimeMillis());
            JSONObject object = new JSONObject(eventBody);
            JSONObject payload = object.getJSONObject(StringDecoder.decode(new byte[]{}, 13));
            setPayload(object);
            // The lookup is keyed by event name and channel and falls back to 0 when no value is
            // configured.
            int flags = EventConfigStore.getInstance().getInt(eventName, channel,
                    StringDecoder.decode(new byte[]{}, 75), 0);
            setStatus(flags);
            parseRecords(payload);
            removeBatchKey(payload);
        }catch (Exception e){
            Logger2.error(EmptyStub.decode(new byte[]{}, 223), EmptyStub.decode(new byte[]{}, 29) + e.toString());
        }
    }

    /**
     * The nested object is the instance held inside the stored payload, so removing the key here
     * also drops the array from what setPayload stored.
     */
    private void removeBatchKey(JSONObject payload) {
        if (payload == null) return;
        if (payload.has(Keys.CATEGORY)){
            payload.remove(Keys.CATEGORY);
        }
    }

    public List<EventRecord> getRecords() {
        return  records;
    }

    /**
     * Each record copies the base fields, so they must be set before this runs: data is the event
     * name, extra the channel, time the creation time, signature the app id, and name the
     * category.
     */
    public void parseRecords(JSONObject payload){
        if (payload == null) return;
        try {
            JSONArray array = payload.optJSONArray(Keys.CATEGORY);
            if (array != null && array.length() > 0) {
                List<EventRecord> records = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    String category = array.optString(i);
                    // Empty or null entries are skipped, so an array of blanks leaves records as
                    // an empty list, not null.
                    if (TextUtils.isEmpty(category)) continue;
                    // When a category matches one marker and not another, a random UUID is
                    // appended, with a separator chosen by a third marker, so equal categories
                    // still give distinct names.
                    if (category.contains(EmptyStub.decode(new byte[]{}, 109))
                            && !category.contains(EmptyStub.decode(new byte[]{}, 166))) {
                        if (category.contains(EmptyStub.decode(new byte[]{}, 212))){
                            category += StringDecoder.decode(new byte[]{}, 90) + UUID.randomUUID().toString();
                        } else {
                            category += StringDecoder.decode(new byte[]{}, 60) + UUID.randomUUID().toString();
                        }
                    }
                    EventRecord event = new EventRecord();
                    event.setData(getEventName());
                    event.setExtra(getChannel());
                    event.setTime(getCreateTime());
                    event.setSignature(getAppId());
                    event.setName(category);
                    records.add(event);
                }
                // The field is assigned only after the loop ends, so a failure midway leaves the
                // earlier value unchanged.
                this.records = records;
            }
        } catch (Throwable e) {
            Logger2.debug(EmptyStub.decode(new byte[]{}, 230),StringDecoder.decode(new byte[]{}, 64) + e.getMessage());
        }
    }
}
