package com.milevio.hub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.async.task.dispatch.singleton.Singleton;

// The analytics surface the app talks to; one instance per class, from the shared singleton base.
public abstract class AnalyticsBase extends Singleton {
    /**
     * These two mirror the Application callbacks of the same names; an implementation sees them
     * only if the host application forwards them.
     */
    public abstract void applicationAttachBaseContext(Application application, Context base);

    public abstract void applicationOnCreate(Application application);

    /**
     * Starts the analytics with a context.
     */
    public abstract void init(Context context);

    /**
     * The activity hooks mirror the lifecycle callbacks of the same names and must be forwarded by
     * each activity that wants them counted.
     */
    public abstract void activityOnCreate(Activity activity);

    public abstract void activityOnResume(Activity activity);

    public abstract void activityOnPause(Activity activity);

    public abstract void activityOnDestroy(Activity activity);

    public abstract void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Custom events: a bare id, an id with one label, or an id with key-value parameters.
     */
    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String label);

    public abstract void event(Context context, String eventId, HashMap<String, String> map);

    /**
     * Same as the map form, with one number attached to the event.
     */
    public abstract void eventValue(Context context, String eventId, HashMap<String, String> map, int value);

    public abstract void limitedEvent(Context context, String eventId, HashMap<String, String> params);

    /**
     * Items bought, used, or given as bonus: count and amount per item id.
     */
    public abstract void buy(String itemId, int count, double amount);

    public abstract void use(String itemId, int count, double amount);

    public abstract void bonus(double amount, int count);

    public abstract void bonus(String itemId, int count, double amount, int type);

    /**
     * Payments: cash paid and coin received, with the source; the longer form adds an order id.
     */
    public abstract void pay(double cash, double coin, int source);

    public abstract void pay(double cash, String orderId, int source, double coin, int hard);

    /**
     * Level progress: the player's level, and the start, finish or failure of a named level with
     * its score.
     */
    public abstract void setPlayerLevel(int level);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String score);

    public abstract void failLevel(String level, String score);

    /**
     * Each onPageStart is meant to be matched by an onPageEnd with the same page name.
     */
    public abstract void onPageStart(String pageName);

    public abstract void onPageEnd(String pageName);

    /**
     * Account sign-in and sign-off; the provider names where the user id comes from.
     */
    public abstract void profileSignIn(String userId);

    public abstract void profileSignIn(String userId, String provider);

    public abstract void profileSignOff();

    public abstract void setAccountId(String accountId);

    public abstract void setFirstLaunchEvent(Context context, List<String> events);

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void trackCommonParameter(Map<String, Object> parameters);

    public abstract void trackCustomParameter(String customId);
}
