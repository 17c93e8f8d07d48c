// Stand-in for the ad mediation SDK (com.xiaomi.ad.mediation, not served): a banner drawn into the
// request's container; it is shown, then clicked.
package com.xiaomi.ad.mediation.bannermimo;

import com.xiaomi.ad.mediation.StandInAd;

public class MMBannerAd {
    public final StandInAd ad;

    public MMBannerAd(StandInAd ad) {
        this.ad = ad;
    }

    public void show(final AdBannerActionListener listener) {
        ad.show(ad.config.activity, ad.config.bannerContainer);
        StandInAd.later(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onAdClicked();
            }
        });
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdRenderFail(int code, String message);

        void onAdDismissed();

        void onAdClicked();
    }
}
