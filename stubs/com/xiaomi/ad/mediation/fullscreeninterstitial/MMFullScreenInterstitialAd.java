// Stand-in for the ad mediation SDK (com.xiaomi.ad.mediation, not served): an interstitial over the
// activity, played to its end: shown, clicked, video completed, closed.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.StandInAd;

public class MMFullScreenInterstitialAd {
    public final StandInAd ad;
    public FullScreenInterstitialAdInteractionListener listener;

    public MMFullScreenInterstitialAd(StandInAd ad) {
        this.ad = ad;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ad.show(activity, null);
        final MMFullScreenInterstitialAd self = this;
        StandInAd.later(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown(self);
                listener.onAdClicked(self);
                listener.onAdVideoComplete(self);
                ad.remove();
                listener.onAdClosed(self);
            }
        });
    }

    public void onDestroy() {
        ad.remove();
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }
}
