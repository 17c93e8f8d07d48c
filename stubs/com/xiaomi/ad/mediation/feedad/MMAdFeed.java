// Stand-in for the ad mediation SDK (com.xiaomi.ad.mediation, not served): loads feed ads whose texts and
// images name the requested ad unit.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

import java.util.ArrayList;
import java.util.List;

public class MMAdFeed {
    public final Context context;
    public final String adId;

    public MMAdFeed(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void load(final MMAdConfig config, final FeedAdListener listener) {
        StandInAd.later(new Runnable() {
            @Override
            public void run() {
                MMAdError error = StandInAd.loadError();
                if (error != null) {
                    listener.onFeedAdLoadError(error);
                    return;
                }
                List<MMFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, config.adCount); i++) {
                    ads.add(new MMFeedAd(context, adId, i));
                }
                listener.onFeedAdLoaded(ads);
            }
        });
    }

    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> ads);
    }
}
