package analytics.sdk.bridge.app.event;

import android.os.Handler;
import android.os.Looper;

import analytics.sdk.bridge.app.store.EventStore;

// Sends the waiting in-house events every minute.
public class StatsTimer implements Runnable {
    public static final long PERIOD_MS = 60000;
    public static StatsTimer instance;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized StatsTimer getInstance() {
        if (instance == null) {
            instance = new StatsTimer();
        }
        return instance;
    }

    public void start() {
        // Removing first leaves a single pending run, however often start is called.
        handler.removeCallbacks(this);
        handler.postDelayed(this, PERIOD_MS);
    }

    public void reset() {
        // The 60-second wait counts again from now.
        start();
    }

    @Override
    public void run() {
        EventStore.getInstance().flush();
        // Posts itself again after each flush, so once started it runs every 60 s on the main
        // looper.
        handler.postDelayed(this, PERIOD_MS);
    }
}
