package analytics.sdk.common.data.log;

import java.util.Date;
import java.util.UUID;

// The trusted clock, with whether the game is in view and this run's session id.
public class SessionClock extends app.asset.base.core.crypto.TrustedClock {
    public static SessionClock instance;
    /**
     * Random per instance, so each run of the process has its own session id.
     */
    public final String sessionId = UUID.randomUUID().toString();
    public boolean visible;

    public static synchronized SessionClock getInstance() {
        if (instance == null) {
            instance = new SessionClock();
        }
        return instance;
    }

    public Date now() {
        return getNow();
    }

    /**
     * Starts a background time sync; now() uses the device clock until it completes.
     */
    public void updateTimes() {
        startLoad();
    }

    public String getSessionId() {
        return sessionId;
    }
}
