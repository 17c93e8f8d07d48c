// Stand-in for the ad mediation SDK (com.xiaomi.ad.mediation, not served): loads template ads.
package com.xiaomi.ad.mediation.template;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

import java.util.ArrayList;
import java.util.List;

public class MMAdTemplate {
    public final Activity activity;
    public final String adId;

    public MMAdTemplate(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        StandInAd.later(new Runnable() {
            @Override
            public void run() {
                MMAdError error = StandInAd.loadError();
                if (error != null) {
                    listener.onTemplateAdLoadError(error);
                    return;
                }
                config.activity = activity;
                List<MMTemplateAd> ads = new ArrayList<>();
                ads.add(new MMTemplateAd(new StandInAd(adId, config)));
                listener.onTemplateAdLoaded(ads);
            }
        });
    }

    public interface TemplateAdListener {
        void onTemplateAdLoadError(MMAdError error);

        void onTemplateAdLoaded(List<MMTemplateAd> ads);
    }
}
