package ad.core.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.milevio.hub.AnalyticsHub;

// The program's Application: it holds itself for the modules and follows which activity is in front.
public class App extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in attachBaseContext as well as onCreate, so App.get() is non-null from
     * attachBaseContext on, before onCreate runs.
     */
    public static App instance;
    /**
     * Null before the first activity is created and after the held one is destroyed. Callers must
     * allow for that.
     */
    public Activity activity;

    public static App get() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        AnalyticsHub.getInstance().applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Activities created before this call are never recorded, so registration comes before the
        // hub's onCreate hook.
        registerActivityLifecycleCallbacks(this);
        AnalyticsHub.getInstance().applicationOnCreate(this);
    }

    public Application getApplication() {
        return this;
    }

    // the activity in front, or the last one that was
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the held activity clears it. Destroying an older activity must not wipe out the
        // newer one in front.
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
