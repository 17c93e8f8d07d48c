package ad.splash.util.base.helper;

import android.app.Activity;
import android.app.Application;

import ad.core.app.App;

// The app and the activity in front, as the interstitial ads find them.
public class AppHolder {
    public static AppHolder instance;

    /**
     * Created lazily; synchronized so concurrent first calls share one instance.
     */
    public static synchronized AppHolder getInstance() {
        if (instance == null) {
            instance = new AppHolder();
        }
        return instance;
    }

    /**
     * Read from App on each call, so the result follows the activity App holds now.
     */
    public Activity getCurrentActivity() {
        return App.get().getActivity();
    }

    public Application getApplication() {
        return App.get();
    }
}
