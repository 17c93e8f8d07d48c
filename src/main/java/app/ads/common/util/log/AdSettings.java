package app.ads.common.util.log;

// A size in pixels.
public class AdSettings extends app.asset.base.core.crypto.AdSettings {
    /**
     * Width and height in pixels, in the order AdSettingsFactory passes them.
     */
    public AdSettings(int width, int height) {
        super(width, height);
    }
}
