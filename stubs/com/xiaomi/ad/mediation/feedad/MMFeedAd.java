// Stand-in for the ad mediation SDK (com.xiaomi.ad.mediation, not served): a feed ad's content, made from
// its ad unit; its icon and image are plain coloured pictures written to the cache folder, so that their
// addresses are local files and nothing is fetched.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {
    public final Context context;
    public final String adId;
    public final int index;

    public MMFeedAd(Context context, String adId, int index) {
        this.context = context;
        this.adId = adId;
        this.index = index;
    }

    // a picture of one colour, as a file address
    public String picture(String name, int width, int height, int color) {
        File file = new File(context.getCacheDir(), "standin-ads/" + adId + "-" + name + ".png");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return Uri.fromFile(file).toString();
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
        return new MMAdImage(picture("icon", 64, 64, Color.rgb(30, 136, 229)));
    }

    public List<MMAdImage> getImageList() {
        List<MMAdImage> images = new ArrayList<>();
        images.add(new MMAdImage(picture("image", 320, 180, Color.rgb(255, 193, 7))));
        return images;
    }

    public View getVideoView(Context context) {
        return null;
    }
}
