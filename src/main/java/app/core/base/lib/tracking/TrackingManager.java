package app.core.base.lib.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.base.lib.tracking.api.TrackingClient;
import app.core.base.lib.tracking.callback.ResultCallback;

// The tracking client: keeps the registration and each report in the app's preferences.
public class TrackingManager implements TrackingClient {
    /**
     * The shared client that callers reach without building their own.
     */
    public static TrackingClient client = new TrackingManager();

    public SharedPreferences prefs;
    public ResultCallback callback;

    @Override
    public void init(Context context, String value) {
        // Prefs exist only after init, so register needs init to have run first; report just does
        // nothing until then.
        prefs = context.getApplicationContext().getSharedPreferences("tracking", Context.MODE_PRIVATE);
        // Each init overwrites the stored value.
        prefs.edit().putString("value", value).apply();
    }

    @Override
    public void register(int status, ResultCallback callback) {
        this.callback = callback;
        prefs.edit().putInt("status", status).apply();
    }

    @Override
    public void report(boolean flag, String value) {
        if (prefs != null) {
            // Reports are numbered from 1 and never removed: the third stores "report3" as
            // "true:x" for flag true and value "x".
            int count = prefs.getInt("reports", 0) + 1;
            prefs.edit().putInt("reports", count).putString("report" + count, flag + ":" + value).apply();
        }
    }
}
