package app.sdk.core.core.bridge;

import android.app.Activity;

// Remembers the activity the game entered through, whose intents carry the deeplink params.
public class ActivityTracker {
    public static ActivityTracker instance;
    /**
     * "" until attach is called. Each attach overwrites it, so it holds the last attached class.
     */
    public String entryActivityName = "";

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public void attach(Activity activity) {
        // Only the class name is kept, not the activity, so nothing here keeps the activity alive.
        entryActivityName = activity.getClass().getName();
    }

    public String getEntryActivityName() {
        return entryActivityName;
    }
}
