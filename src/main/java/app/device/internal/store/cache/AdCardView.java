package app.device.internal.store.cache;

import java.util.Date;

// The trusted time, as the ad-ID bookkeeping reads it.
public class AdCardView {
    public static AdCardView instance = new AdCardView();

    public static AdCardView getInstance() {
        return instance;
    }

    public Date getServerTime() {
        return app.asset.base.core.crypto.TrustedClock.getInstance().getNow();
    }
}
