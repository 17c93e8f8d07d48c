/*
 * Holds one event row's fields for insertion into storage, filled through setters by callers such
 * as AdEvent. Name starts as null, while data, signature and extra start as empty strings. The
 * type and flags ints are stored as given, and no setter checks its argument.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import guard.runtime.support.codec.decoders.EmptyStub;

public class EventRecord {

    /**
     * Values callers may pass to setType; setType accepts any int, and type defaults to 0, which
     * equals TYPE_IMMEDIATE.
     */
    public static final int TYPE_IMMEDIATE = 0;
    public static final int TYPE_DEFERRED = 1;
    public static final int TYPE_BATCH = 2;

    private static final String NO_TAG = null;
    private int type;
    private String name;
    private String data = "";
    private String signature = "";
    private String extra = "";
    private long time;
    private int flags = 0;

    public String getExtra() {
        return extra;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public String getData() {
        return data;
    }

    public String getSignature() {
        return signature;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Returns true only when name, data and signature are all non-empty; extra, time, type and
     * flags are not checked. A record from AdEvent fails if the event name or app id was null or
     * empty.
     */
    public boolean isValid() {
        try {
            if (TextUtils.isEmpty(name)
                    || TextUtils.isEmpty(data)
                    || TextUtils.isEmpty(signature)) {
                return false;
            }
        } catch (Exception e) {
            Logger2.debug(EmptyStub.decode(new byte[]{}, 82), EmptyStub.decode(new byte[]{}, 57) + e.getMessage());
            return false;
        }

        return true;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
