package app.counter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.core.app.App;

// Hands key-behaviour events on to the agents that report them.
public class AnalyticsAgent {
    public static AnalyticsAgent instance;
    public final List<AdCallbacks> agents = new ArrayList<>();

    public static synchronized AnalyticsAgent getInstance() {
        if (instance == null) {
            instance = new AnalyticsAgent();
        }
        return instance;
    }

    public void keyBehaviorEvent(String event, HashMap<String, String> params) {
        for (AdCallbacks agent : agents) {
            agent.reportEvent(App.get(), event, params != null ? params : new HashMap<String, String>());
        }
    }
}
