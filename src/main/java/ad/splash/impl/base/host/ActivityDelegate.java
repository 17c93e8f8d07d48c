package ad.splash.impl.base.host;

import android.app.Activity;

import ad.core.app.App;

public class ActivityDelegate {
    /**
     * Reads App.get() on every call, the same activity AppHolder.getCurrentActivity returns.
     */
    public static Activity getActivity() {
        return App.get().getActivity();
    }
}
