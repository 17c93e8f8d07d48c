/*
 * Sends analytics events to EventSdk and leaves payment reporting and activity callbacks as
 * no-ops. onAppStart and onCustomEvent both lead to reportEvent, and initConfig reports success
 * without doing any setup.
 */
package com.talmetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import app.counter.KeyBehaviorAgent;
import app.counter.tracking.app.sdk.EventSdk;

public class AnalyticsAgent extends KeyBehaviorAgent {

    @Override
    public boolean initConfig(Context context) {
        return true;
    }

    @Override
    public void onAppStart(Context context,String channel) {
        // The channel becomes the event name with empty params, so the map sent is empty.
        onCustomEvent(context, channel, "");
    }

    @Override
    public void onCustomEvent(Context context, String event_name, String params) {
        try {
            HashMap<String, String> eventMap = new HashMap<>();
            // The map holds at most one entry, keyed by the event name. For example, event "level"
            // with params "3" sends {level=3}, while null or empty params send an empty map.
            if (!TextUtils.isEmpty(params))
                eventMap.put(event_name, params);
            reportEvent(context, event_name, eventMap);
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    @Override
    public void reportEvent(Context context, String name, HashMap<String, String> map) {
        EventSdk.getInstance().sendEvent(name, map);
    }

    @Override
    public void reportPayment(double payment, double points, int type) {
    }

    @Override
    public void reportPaymentItem(double payment, String purchase, int quantity, double points, int type) {
    }

    @Override
    public void onActivityResult(Activity activity, int i, int i1, Intent intent) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }
}
