// Stand-in for the ad mediation SDK (com.xiaomi.ad.mediation, not served): a rewarded video shown over
// the activity; it is watched to the end: shown, clicked, completed, rewarded, closed.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.StandInAd;

public class MMRewardVideoAd {
    public final StandInAd ad;
    public RewardVideoAdInteractionListener listener;

    public MMRewardVideoAd(StandInAd ad) {
        this.ad = ad;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ad.show(activity, null);
        final MMRewardVideoAd self = this;
        StandInAd.later(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown(self);
                listener.onAdClicked(self);
                listener.onAdVideoComplete(self);
                listener.onAdReward(self, new MMAdReward(ad.config.rewardName, ad.config.rewardCount));
                ad.remove();
                listener.onAdClosed(self);
            }
        });
    }

    public void destroy() {
        ad.remove();
    }

    public interface RewardVideoAdInteractionListener {
        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, com.xiaomi.ad.mediation.MMAdError error);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
