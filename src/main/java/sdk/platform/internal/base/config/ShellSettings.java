package sdk.platform.internal.base.config;

import app.sdk.core.common.config.AppConfig;

// The shell's settings as the notice banner reads them.
public class ShellSettings extends AppConfig {
    public static ShellSettings instance;

    public ShellSettings() {
        // Built from AppConfig's config at the first getInstance call, so AppConfig has to be
        // ready by then.
        super(AppConfig.getInstance().config);
    }

    public static synchronized ShellSettings getInstance() {
        if (instance == null) {
            instance = new ShellSettings();
        }
        return instance;
    }

    public int getScreenOrientation() {
        // Gives the same value as getOrientation.
        return getOrientation();
    }
}
