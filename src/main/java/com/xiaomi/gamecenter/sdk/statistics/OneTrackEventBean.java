package com.xiaomi.gamecenter.sdk.statistics;

/** A game-center SDK event: the page it happened on, its name and id. */
public class OneTrackEventBean {
    public String pageName;
    public String eventName;
    public String eventId;

    public static class Builder {
        private final OneTrackEventBean bean = new OneTrackEventBean();

        public Builder curpageName(String name) {
            bean.pageName = name;
            return this;
        }

        public Builder curpageEventName(String name) {
            bean.eventName = name;
            return this;
        }

        public Builder curpageEventId(String id) {
            bean.eventId = id;
            return this;
        }

        public OneTrackEventBean build() {
            return bean;
        }
    }
}
