package ad.splash.core.core.cache;

import android.app.Activity;

import ad.core.app.App;

// The activity in front, as the video ads find it.
public class ActivityHolder {
    public static ActivityHolder instance;

    public static synchronized ActivityHolder getInstance() {
        if (instance == null) {
            instance = new ActivityHolder();
        }
        return instance;
    }

    public Activity getTopActivity() {
        return App.get().getActivity();
    }

    public Activity getCurrentActivity() {
        return App.get().getActivity();
    }
}
