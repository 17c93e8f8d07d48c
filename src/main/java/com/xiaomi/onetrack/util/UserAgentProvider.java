package com.xiaomi.onetrack.util;

// The system's HTTP user agent, put in each event's header.
public class UserAgentProvider {
    private static final UserAgentProvider INSTANCE = new UserAgentProvider();

    public static UserAgentProvider getInstance() {
        return INSTANCE;
    }

    public String getUserAgent() {
        // An empty string, never null, when the http.agent property is not set.
        return System.getProperty("http.agent", "");
    }
}
