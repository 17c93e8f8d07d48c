// Stand-in for the ad mediation SDK (com.xiaomi.ad.mediation, not served): loads a rewarded video.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMAdRewardVideo {
    public final String adId;

    public MMAdRewardVideo(Context context, String adId) {
        this.adId = adId;
    }

    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        StandInAd.later(new Runnable() {
            @Override
            public void run() {
                MMAdError error = StandInAd.loadError();
                if (error != null) {
                    listener.onRewardVideoAdLoadError(error);
                } else {
                    listener.onRewardVideoAdLoaded(new MMRewardVideoAd(new StandInAd(adId, config)));
                }
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }
}
