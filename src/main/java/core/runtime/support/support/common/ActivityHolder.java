package core.runtime.support.support.common;

import ad.core.app.App;

// The page the app shows now: ready once an activity is in front.
public class ActivityHolder {
    public static ActivityHolder isPageReady() {
        return new ActivityHolder();
    }

    public boolean isReady() {
        return App.get().getActivity() != null;
    }
}
