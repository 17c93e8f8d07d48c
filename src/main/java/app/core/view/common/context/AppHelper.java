package app.core.view.common.context;

import android.app.Application;

import ad.core.app.App;

public class AppHelper {
    public static AppHelper instance;

    /**
     * Built on first call; the lock keeps two threads from building two.
     */
    public static synchronized AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    /**
     * Asks App each time; nothing is cached here.
     */
    public Application getApplication() {
        return App.get();
    }
}
