// Stand-in for the ad mediation SDK (com.xiaomi.ad.mediation, not served): loads banners.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

import java.util.ArrayList;
import java.util.List;

public class MMAdBanner {
    public final String adId;

    public MMAdBanner(Activity activity, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        StandInAd.later(new Runnable() {
            @Override
            public void run() {
                MMAdError error = StandInAd.loadError();
                if (error != null) {
                    listener.onBannerAdLoadError(error);
                    return;
                }
                List<MMBannerAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, config.adCount); i++) {
                    ads.add(new MMBannerAd(new StandInAd(adId, config)));
                }
                listener.onBannerAdLoaded(ads);
            }
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }
}
