package com.xiaomi.gamecenter.sdk.statistics;

// A click on a game-center page: the page, the event on it and its id, as the statistics record it.
public class OneTrackEventBean {
    public final String curpageName;
    public final String curpageEventName;
    public final String curpageEventId;

    /**
     * Private: a bean is made only through Builder.build.
     */
    private OneTrackEventBean(Builder builder) {
        curpageName = builder.curpageName;
        curpageEventName = builder.curpageEventName;
        curpageEventId = builder.curpageEventId;
    }

    /**
     * Fields left unset stay null in the bean. Each setter returns the builder so calls chain.
     */
    public static class Builder {
        private String curpageName;
        private String curpageEventName;
        private String curpageEventId;

        public Builder curpageName(String name) {
            curpageName = name;
            return this;
        }

        public Builder curpageEventName(String name) {
            curpageEventName = name;
            return this;
        }

        public Builder curpageEventId(String id) {
            curpageEventId = id;
            return this;
        }

        /**
         * Each call makes a new bean from the values set so far, so one builder can make several.
         */
        public OneTrackEventBean build() {
            return new OneTrackEventBean(this);
        }
    }
}
