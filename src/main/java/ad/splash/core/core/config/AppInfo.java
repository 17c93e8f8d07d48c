package ad.splash.core.core.config;

import app.sdk.core.common.config.AppConfig;

// The shell's settings, as the ads read the screen orientation.
public class AppInfo extends AppConfig {
    public static AppInfo instance;

    /**
     * Takes AppConfig.getInstance().config when constructed, and the singleton constructs only
     * once.
     */
    public AppInfo() {
        super(AppConfig.getInstance().config);
    }

    public static synchronized AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }
}
