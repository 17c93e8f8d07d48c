package analytics.sdk.common.data.log;

import java.util.Date;
import java.util.UUID;

// The trusted clock, with whether the game is in view and this run's session id.
public class AdCardView extends app.asset.base.core.crypto.TrustedClock {
    public static AdCardView instance;
    public final String sessionId = UUID.randomUUID().toString();
    public boolean visible;

    public static synchronized AdCardView getInstance() {
        if (instance == null) {
            instance = new AdCardView();
        }
        return instance;
    }

    public Date now() {
        return getNow();
    }

    public void updateTimes() {
        startLoad();
    }

    public String getSessionId() {
        return sessionId;
    }
}
