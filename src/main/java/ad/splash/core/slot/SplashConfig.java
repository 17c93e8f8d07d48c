package ad.splash.core.slot;

// The app id the splash ad runs under.
public class SplashConfig {
    public static SplashConfig instance;
    public int appId;

    public static synchronized SplashConfig getInstance() {
        if (instance == null) {
            instance = new SplashConfig();
        }
        return instance;
    }

    /**
     * Any int is accepted; 0 until set.
     */
    public void setAppId(int appId) {
        this.appId = appId;
    }
}
