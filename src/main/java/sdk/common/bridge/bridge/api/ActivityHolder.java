package sdk.common.bridge.bridge.api;

import android.app.Activity;

import ad.core.app.App;

public class ActivityHolder {
    public static Activity getCurrent() {
        return App.get().getActivity();
    }
}
