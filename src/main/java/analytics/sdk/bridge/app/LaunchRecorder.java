package analytics.sdk.bridge.app;

import analytics.sdk.bridge.app.event.InHouseAnalytics;

public class LaunchRecorder {
    public static LaunchRecorder instance;

    public static synchronized LaunchRecorder getInstance() {
        if (instance == null) {
            instance = new LaunchRecorder();
        }
        return instance;
    }

    /**
     * InHouseAnalytics writes the time only while the stored time it reads back is 0, so repeated
     * calls keep the first one.
     */
    public void saveFirstLaunchTime() {
        InHouseAnalytics.getInstance().saveFirstLaunchTime();
    }
}
