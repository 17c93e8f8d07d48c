package com.xiaomi.onetrack.api;

// An event with its own app, channel, account and time, for the header built from it.
public class TrackEvent {
    private final String eventName;
    private final String appId;
    private final String channel;
    private final String accountId;
    private final String accountType;
    private final long eventTime;

    /**
     * Immutable once built. eventTime becomes the header's event time instead of the time the
     * header is built.
     */
    public TrackEvent(String eventName, String appId, String channel, String accountId, String accountType, long eventTime) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.accountId = accountId;
        this.accountType = accountType;
        this.eventTime = eventTime;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Used in the header only when both this and the account type are non-empty.
     */
    public String getAccountId() {
        return accountId;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public long getEventTime() {
        return eventTime;
    }
}
