package com.talmetec.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import analytics.sdk.bridge.AnalyticsApi;
import sdk.common.analytics.sdk.bridge.AdEvent;

/**
 * Adapts the AnalyticsApi callbacks onto the AdEvent singleton, fetching it fresh on each call
 * rather than holding a reference. Lifecycle callbacks for the application and activities are
 * forwarded, and the Activity argument is passed on only for onResume and onPause. Level progress
 * becomes trackLevel codes: -1 for fail, 0 for start and 1 for finish. The three event overloads
 * chain into one another, narrowing to trackEvents, and they ignore the Context. Many callbacks,
 * including payment, bonus, profile and debug, have empty bodies and report nothing.
 */
public class EventAdapter extends AnalyticsApi {

    /**
     * Static, so it can be called without an adapter instance; both the event id and the map go to
     * AdEvent unchanged.
     */
    public static void trackEvents(String str, Map<String, Object> map) {
        AdEvent umengAnalytics = AdEvent.getInstance();
        umengAnalytics.trackEvent(str, map);
    }

    @Override
    public void use(String str, int i, double d) {
    }

    @Override
    public void eventValue(Context context, String str, HashMap<String, String> hashMap, int i) {
    }

    @Override
    public void buy(String str, int i, double d) {
    }

    @Override
    public void failLevel(String str, String str2) {
        // Code -1 marks a failed level, set against 0 in startLevel and 1 in finishLevel.
        AdEvent umengAnalytics = AdEvent.getInstance();
        umengAnalytics.trackLevel(-1, str, str2);
    }

    @Override
    public void pay(double d, double d2, int i) {
    }

    @Override
    public void pay(double d, String str, int i, double d2, int i2) {
    }

    @Override
    public void bonus(double d, int i) {
    }

    @Override
    public void bonus(String str, int i, double d, int i2) {
    }

    @Override
    public void profileSignIn(String str, String str2) {
    }

    @Override
    public void profileSignIn(String str) {
    }

    @Override
    public void profileSignOff() {
    }

    @Override
    public void setPlayerLevel(int i) {
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
        AdEvent umengAnalytics = AdEvent.getInstance();
        umengAnalytics.attachBaseContext(application);
    }

    @Override
    public void applicationOnCreate(Application application) {
        AdEvent umengAnalytics = AdEvent.getInstance();
        umengAnalytics.onApplicationCreate();
    }

    @Override
    public void trackCustomParameter(String str) {
        AdEvent umengAnalytics = AdEvent.getInstance();
        umengAnalytics.trackCustomParameter(str);
    }

    @Override
    public void trackCommonParameter(Map<String, Object> map) {
        AdEvent umengAnalytics = AdEvent.getInstance();
        umengAnalytics.trackCommonParameter(map);
    }

    @Override
    public void setAccountId(String str) {
        AdEvent umengAnalytics = AdEvent.getInstance();
        umengAnalytics.setAccountId(str);
    }

    @Override
    public void startLevel(String str) {
        AdEvent umengAnalytics = AdEvent.getInstance();
        // A start carries no second value, so an empty string fills that slot.
        umengAnalytics.trackLevel(0, str, "");
    }

    @Override
    public void finishLevel(String str, String str2) {
        AdEvent umengAnalytics = AdEvent.getInstance();
        umengAnalytics.trackLevel(1, str, str2);
    }

    @Override
    public void onResume(Activity activity) {
        AdEvent umengAnalytics = AdEvent.getInstance();
        umengAnalytics.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        AdEvent umengAnalytics = AdEvent.getInstance();
        umengAnalytics.onPause(activity);
    }

    @Override
    public void setDebugMode(boolean z) {
    }

    @Override
    public boolean init(Context context) {
        AdEvent umengAnalytics = AdEvent.getInstance();
        umengAnalytics.init();
        return true;
    }

    @Override
    public void onCreate(Activity activity) {
        AdEvent umengAnalytics = AdEvent.getInstance();
        umengAnalytics.onCreate();
    }

    @Override
    public void onDestroy(Activity activity) {
        AdEvent umengAnalytics = AdEvent.getInstance();
        umengAnalytics.onDestroy();
    }

    @Override
    public void setOpenGLContext(GL10 gl10) {
    }

    @Override
    public void onActivityResult(final Activity activity, final int i, int i2, Intent intent) {
    }

    /**
     * Passes an empty value, which the next overload turns into an event with an empty map.
     */
    @Override
    public void event(Context context, String str) {
        event(context, str, "");
    }

    @Override
    public void event(Context context, String str, String str2) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            if (!TextUtils.isEmpty(str2)) {
                hashMap.put(str, str2);
            }
            event(context, str, hashMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void event(Context context, String str, HashMap<String, String> hashMap) {
        try {
            HashMap<String, Object> hashMap2 = new HashMap<>();
            hashMap2.putAll(hashMap);
            trackEvents(str, hashMap2);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
