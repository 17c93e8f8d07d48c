package app.ads.common.context.holder;

import android.app.Activity;
import android.content.Context;

import ad.core.app.App;

// The activity in front, or the last one that was, and the application.
public class AppContext {
    public static AppContext instance = new AppContext();

    public static AppContext get() {
        return instance;
    }

    /**
     * Both getters go through App.get(); this class keeps no references of its own.
     */
    public Activity getCurrentOrLastActivity() {
        return App.get().getActivity();
    }

    public Context getAppContext() {
        return App.get();
    }
}
