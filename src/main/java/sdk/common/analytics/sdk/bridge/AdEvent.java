package sdk.common.analytics.sdk.bridge;

import android.app.Activity;
import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import analytics.sdk.bridge.app.event.StatsTimer;
import analytics.sdk.bridge.app.report.InHouseReporter;
import analytics.sdk.bridge.app.store.EventStore;
import analytics.sdk.common.data.log.SessionClock;

// The in-house event SDK as an analytics adapter drives it: the SDK's own InHouseAnalytics, with the app-wide calls.
public class AdEvent extends analytics.sdk.bridge.app.event.InHouseAnalytics {

    public static synchronized AdEvent getInstance() {
        if (!(instance instanceof AdEvent)) {
            instance = new AdEvent();
        }
        return (AdEvent) instance;
    }

    public void attachBaseContext(Application application) {
        context = application;
    }

    public void onApplicationCreate() {
        EventStore.getInstance().init(context);
    }

    public void init() {
        init(context);
    }

    public void onCreate() {
        StatsTimer.getInstance().start();
    }

    public void onDestroy() {
        EventStore.getInstance().flush();
    }

    public void onResume(Activity activity) {
        SessionClock.getInstance().visible = true;
        onActivityResumed(activity);
    }

    public void onPause(Activity activity) {
        SessionClock.getInstance().visible = false;
    }

    // state 0 started, 1 finished, -1 failed
    public void trackLevel(int state, String level, String score) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("state", state);
        params.put("level", level);
        params.put("score", score);
        trackEvent("level", params);
    }

    public void trackCustomParameter(String customId) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("custom", customId);
        InHouseReporter.getInstance().keep(data);
    }

    public void trackCommonParameter(Map<String, Object> parameters) {
        InHouseReporter.getInstance().keep(parameters);
    }

    public void setAccountId(String accountId) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("accountId", accountId);
        InHouseReporter.getInstance().keep(data);
    }
}
