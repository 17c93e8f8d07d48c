package app.asset.base.core.crypto;

import android.os.SystemClock;

import java.util.Date;

import app.asset.base.core.thread.ThreadPool;
import app.base.base.core.core.StringDecoder;

public class AdCardView {
    public static AdCardView addStateListener;
    public static String logoBitmap = "DNTimeUtils";
    public boolean presenter = false;
    public volatile long rewardEarned;
    public volatile long ads;
    public String[] logTag = {};

    public static AdCardView getInstance() {
        if (addStateListener == null) {
            addStateListener = new AdCardView();
        }
        return addStateListener;
    }

    public void startLoad() {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdSlot adSlot = new AdSlot();
                for (String type : logTag) {
                    if (adSlot.checkLimit(type, 30000)) {
                        long valueReceivedTime = adSlot.getDate() +
                            SystemClock.elapsedRealtime() - adSlot.getStartTime();
                        long secondCount = (valueReceivedTime / 1000L);
                        Logger2.log(logoBitmap, StringDecoder.decode(new byte[]{}, 151) + secondCount);

                        // ads last: getNow takes the reference time once ads is set
                        rewardEarned = System.currentTimeMillis() + adSlot.getDuration();
                        ads = SystemClock.elapsedRealtime();
                        presenter = true;
                        break;
                    }
                }
            }
        });
    }

    public Date getNow() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Without a fetched reference time, fall back to the device clock.
        if (ads == 0) {
            long systemCurrentTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            return new Date(systemCurrentTime + elapsedRealtime);
        } else {
            long currentTime = elapsedRealtime - ads + rewardEarned;
            return new Date(currentTime);
        }
    }

    public long getElapsedRealtime(){
        return SystemClock.elapsedRealtime();
    }
}
