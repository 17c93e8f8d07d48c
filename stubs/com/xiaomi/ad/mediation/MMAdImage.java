// Stand-in for the ad mediation SDK (com.xiaomi.ad.mediation, not served): an ad's image.
package com.xiaomi.ad.mediation;

public class MMAdImage {
    public final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
