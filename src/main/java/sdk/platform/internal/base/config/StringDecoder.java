package sdk.platform.internal.base.config;

import app.sdk.core.common.config.AppConfig;

// The shell's settings as the notice banner reads them.
public class StringDecoder extends AppConfig {
    public static StringDecoder instance;

    public StringDecoder() {
        super(AppConfig.getInstance().config);
    }

    public static synchronized StringDecoder getInstance() {
        if (instance == null) {
            instance = new StringDecoder();
        }
        return instance;
    }

    public int getScreenOrientation() {
        return getOrientation();
    }
}
