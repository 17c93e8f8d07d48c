package app.counter;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.core.app.App;
import app.sdk.core.common.config.AppConfig;

// The key-behaviour agents ("agents" in app_config.json): started with the app, then told each key event.
public class AnalyticsAgent {
    public static AnalyticsAgent instance;
    public final List<KeyBehaviorAgent> agents = new ArrayList<>();
    // the play time, counted while the game is in front
    public final PlayTimeCounter playTime = new PlayTimeCounter();

    public static synchronized AnalyticsAgent getInstance() {
        if (instance == null) {
            instance = new AnalyticsAgent();
        }
        return instance;
    }

    public synchronized void start(Context context) {
        // Only a non-empty list stops a rerun; if no agent loaded, the next call tries every name
        // again.
        if (!agents.isEmpty()) {
            return;
        }
        JSONArray names = AppConfig.getInstance().config.optJSONArray("agents");
        for (int i = 0; names != null && i < names.length(); i++) {
            try {
                // Each entry is a class name needing a public no-argument constructor; one failure
                // is logged and the rest still load.
                KeyBehaviorAgent agent = (KeyBehaviorAgent) Class.forName(names.getString(i)).newInstance();
                // An agent whose initConfig returns false is dropped and never gets onAppStart.
                if (agent.initConfig(context)) {
                    // The package name is passed as the app key.
                    agent.onAppStart(context, context.getPackageName());
                    agents.add(agent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void keyBehaviorEvent(String event, HashMap<String, String> params) {
        for (KeyBehaviorAgent agent : agents) {
            // A null params becomes a new empty map for each agent.
            agent.reportEvent(App.get(), event, params != null ? params : new HashMap<String, String>());
        }
    }

    public void onResume(Activity activity) {
        // The play timer starts before agents hear of the resume.
        playTime.startTracking();
        for (KeyBehaviorAgent agent : agents) {
            agent.onActivityResumed(activity);
        }
    }

    public void onPause(Activity activity) {
        // Play time is saved before agents hear of the pause.
        playTime.onPause();
        for (KeyBehaviorAgent agent : agents) {
            agent.onActivityPaused(activity);
        }
    }
}
