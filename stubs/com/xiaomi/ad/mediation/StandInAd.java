// Stand-in for the ad mediation SDK (com.xiaomi.ad.mediation, not served), not the SDK's own class: what
// every stand-in ad shares. A load delivers an ad made from the request (its ad id and sizes) with no
// network, or fails while a test has set failLoads; a shown ad is a plain view that names its ad id (and
// is printed), and its callbacks run in turn on the main thread.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class StandInAd {
    public static boolean failLoads;
    public static final Handler main = new Handler(Looper.getMainLooper());

    public final String adId;
    public final MMAdConfig config;
    public View view;

    public StandInAd(String adId, MMAdConfig config) {
        this.adId = adId;
        this.config = config;
    }

    public static MMAdError loadError() {
        return failLoads ? new MMAdError(-100, "no ad for this request") : null;
    }

    public static void later(Runnable runnable) {
        main.post(runnable);
    }

    // the ad on screen: into the container, or over the whole activity
    public void show(Activity activity, ViewGroup container) {
        TextView ad = new TextView(container != null ? container.getContext() : activity);
        ad.setText("Ad " + adId);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(255, 224, 130));
        ad.setTextColor(Color.BLACK);
        ad.setTag("ad");
        view = ad;
        System.out.println("ad view shown: Ad " + adId + (container != null ? " in its container" : " over the screen")
                + (config.viewWidth > 0 ? ", " + config.viewWidth + "x" + config.viewHeight : ""));
        if (container != null) {
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    config.viewHeight > 0 ? config.viewHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            activity.addContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void remove() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
