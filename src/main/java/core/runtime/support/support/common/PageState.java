package core.runtime.support.support.common;

import ad.core.app.App;

// The page the app shows now: ready once an activity is in front.
public class PageState {
    /**
     * Each call makes a new object; readiness is read live in isReady, not stored.
     */
    public static PageState current() {
        return new PageState();
    }

    public boolean isReady() {
        return App.get().getActivity() != null;
    }
}
