package app.core.base.lib.tracking.api;

import android.content.Context;

import app.core.base.lib.tracking.callback.ResultCallback;

/**
 * TrackingManager is the implementation shown; its register needs init to have run first.
 */
public interface TrackingClient {
    void init(Context context, String value);

    void register(int status, ResultCallback callback);

    void report(boolean flag, String value);
}
