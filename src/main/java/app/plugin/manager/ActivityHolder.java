package app.plugin.manager;

import android.app.Activity;
import android.content.Context;

import ad.core.app.App;

// The page in front: its activity, and a context to build views with.
public class ActivityHolder {
    public static ActivityHolder instance = new ActivityHolder();

    public static ActivityHolder isPageReady() {
        return instance;
    }

    public Activity getActivity() {
        return App.get().getActivity();
    }

    public Context getContext() {
        Activity activity = getActivity();
        return activity != null ? activity : App.get();
    }
}
