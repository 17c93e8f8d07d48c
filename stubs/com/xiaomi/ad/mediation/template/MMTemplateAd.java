// Stand-in for the ad mediation SDK (com.xiaomi.ad.mediation, not served): a template ad drawn into the
// request's template container by the SDK's template renderer (y0); it is loaded, shown, then clicked.
package com.xiaomi.ad.mediation.template;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.y0;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMTemplateAd {
    public final StandInAd ad;
    public y0 renderer;

    public MMTemplateAd(StandInAd ad) {
        this.ad = ad;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        final y0 renderer = new y0();
        this.renderer = renderer;
        renderer.a(new BaseAdInfo(ad.adId, "Ad " + ad.adId), ad.config.templateContainer,
                new TemplateAd.TemplateAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        System.out.println("ad view shown: Ad " + ad.adId + " in its container");
                        listener.onAdLoaded();
                        listener.onAdShow();
                        // the player taps the ad
                        StandInAd.later(new Runnable() {
                            @Override
                            public void run() {
                                renderer.a.performClick();
                            }
                        });
                    }

                    @Override
                    public void onAdClick() {
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdDismissed() {
                        listener.onAdDismissed();
                    }

                    @Override
                    public void onAdRenderFailed(int code, String message) {
                        listener.onAdRenderFailed();
                    }
                });
    }

    public void destroy() {
        if (renderer != null) {
            renderer.b();
        }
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
