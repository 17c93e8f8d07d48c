// Stand-in for the ad mediation SDK (com.xiaomi.ad.mediation, not served): loads a full-screen interstitial.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMAdFullScreenInterstitial {
    public final String adId;

    public MMAdFullScreenInterstitial(Context context, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        StandInAd.later(new Runnable() {
            @Override
            public void run() {
                MMAdError error = StandInAd.loadError();
                if (error != null) {
                    listener.onFullScreenInterstitialAdLoadError(error);
                } else {
                    listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(new StandInAd(adId, config)));
                }
            }
        });
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }
}
