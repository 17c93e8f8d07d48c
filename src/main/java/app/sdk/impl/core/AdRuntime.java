package app.sdk.impl.core;

// Holds the ad that waits for the game window to get focus, and shows it then.
public class AdRuntime {
    public static AdRuntime instance;
    public Runnable pendingAd;

    public static synchronized AdRuntime getInstance() {
        if (instance == null) {
            instance = new AdRuntime();
        }
        return instance;
    }

    public void showAd() {
        Runnable ad = pendingAd;
        // Cleared before running, so a second showAd call never runs the same ad twice. Not
        // synchronized.
        pendingAd = null;
        if (ad != null) {
            ad.run();
        }
    }
}
