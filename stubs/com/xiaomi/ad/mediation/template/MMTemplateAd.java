// Stand-in for the ad mediation SDK (com.xiaomi.ad.mediation, not served): a template ad drawn into the
// request's template container; it is loaded, shown, then clicked.
package com.xiaomi.ad.mediation.template;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMTemplateAd {
    public final StandInAd ad;

    public MMTemplateAd(StandInAd ad) {
        this.ad = ad;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        ad.show(ad.config.activity, ad.config.templateContainer);
        StandInAd.later(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
                listener.onAdShow();
                listener.onAdClicked();
            }
        });
    }

    public void destroy() {
        ad.remove();
    }

    public interface TemplateAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();

        void onAdRenderFailed();

        void onAdShow();

        void onError(MMAdError error);
    }
}
