package ad.splash.util.base.screen;

import app.sdk.core.common.config.AppConfig;

// The shell's settings, as the ads read the screen orientation.
public class ScreenConfig extends AppConfig {
    public static ScreenConfig instance;

    /**
     * Built once, on the first getInstance, from the config AppConfig holds at that moment.
     */
    public ScreenConfig() {
        super(AppConfig.getInstance().config);
    }

    public static synchronized ScreenConfig getInstance() {
        if (instance == null) {
            instance = new ScreenConfig();
        }
        return instance;
    }
}
