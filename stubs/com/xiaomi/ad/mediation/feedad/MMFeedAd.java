// Stand-in for the ad mediation SDK (com.xiaomi.ad.mediation, not served): a feed ad's content, made from
// its ad unit; its images are local resource addresses, so nothing is fetched.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {
    public final String adId;
    public final int index;

    public MMFeedAd(String adId, int index) {
        this.adId = adId;
        this.index = index;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getCTAText() {
        return "Open";
    }

    public String getBrand() {
        return "Ad " + adId;
    }

    public String getTitle() {
        return "Ad " + adId + " #" + index;
    }

    public String getDescription() {
        return "An ad of unit " + adId;
    }

    public MMAdImage getIcon() {
        return new MMAdImage("file:///android_asset/ad/" + adId + "/icon.png");
    }

    public List<MMAdImage> getImageList() {
        List<MMAdImage> images = new ArrayList<>();
        images.add(new MMAdImage("file:///android_asset/ad/" + adId + "/image.png"));
        return images;
    }

    public View getVideoView(Context context) {
        return null;
    }
}
