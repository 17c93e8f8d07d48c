package ad.core.common.base.app;

import android.app.Activity;

import ad.core.app.App;

public class ActivityTracker {
    /**
     * Null when no activity has been created or the held one was destroyed.
     */
    public static Activity getCurrentActivity() {
        return App.get().getActivity();
    }
}
