package app.asset.base.core.crypto;

import android.os.SystemClock;

import java.util.Date;

import app.asset.base.core.thread.ThreadPool;
import app.base.base.core.core.StringDecoder;

public class TrustedClock {
    public static TrustedClock instance;
    public static String TAG = "DNTimeUtils";
    public boolean synced = false;
    public volatile long referenceTime;
    public volatile long referenceElapsed;
    /**
     * Empty by default, so startLoad does nothing until hosts are set.
     */
    public String[] hosts = {};

    public static TrustedClock getInstance() {
        if (instance == null) {
            instance = new TrustedClock();
        }
        return instance;
    }

    /**
     * Runs on the pool, trying the hosts in order.
     */
    public void startLoad() {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SntpClient client = new SntpClient();
                for (String host : hosts) {
                    // The first host that answers wins; each try can wait up to 30 s.
                    if (client.requestTime(host, 30000)) {
                        // The server time now: its date at the response plus the ticks since then.
                        long valueReceivedTime = client.getDate() +
                            SystemClock.elapsedRealtime() - client.getStartTime();
                        long secondCount = (valueReceivedTime / 1000L);
                        Logger2.log(TAG, StringDecoder.decode(new byte[]{}, 151) + secondCount);

                        // referenceElapsed last: getNow takes the reference time once referenceElapsed is set
                        referenceTime = System.currentTimeMillis() + client.getDuration();
                        referenceElapsed = SystemClock.elapsedRealtime();
                        synced = true;
                        break;
                    }
                }
            }
        });
    }

    public Date getNow() {
        // Read once, so both branches use a single tick value.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Without a fetched reference time, fall back to the device clock.
        if (referenceElapsed == 0) {
            // The device wall time at boot; adding ticks gives back the current wall time.
            long systemCurrentTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            return new Date(systemCurrentTime + elapsedRealtime);
        } else {
            // The reference time plus the ticks since it was taken; e.g. set at tick 10,000 with
            // time T, tick 12,500 gives T + 2500 ms.
            long currentTime = elapsedRealtime - referenceElapsed + referenceTime;
            return new Date(currentTime);
        }
    }

    public long getElapsedRealtime(){
        return SystemClock.elapsedRealtime();
    }
}
