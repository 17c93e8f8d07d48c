/*
 * Preloads the first image of an ad card built for a slot and records the image's width and height
 * in the slot's extras map. preload asks the AdManager2 singleton to build an OverlayCard from the
 * slot, then branches. With no card, it calls slot.fail. With ad entries, it starts an ImageLoader
 * load whose callback stores the bitmap and logs its size, or reports an error. With a stored
 * bitmap, it copies the dimensions. Otherwise it may call slot.report.
 */
package app.config.remote.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import app.ad.ad.remote.remote.StringDecoder;
import app.ad.ad.remote.remote.TextDecoder;
import app.config.ad.remote.image.ImageLoadCallback;
import app.config.ad.remote.image.ImageLoader;
import app.config.ad.remote.log.Logger2;
import ad.splash.impl.AdManager2;
import app.config.remote.ad.PreloadSlot;
import app.ui.overlay.OverlayCard;

public class AdImagePreloader {
    /**
     * A null slot is ignored, so nothing is reported for it.
     */
    public static void preload(PreloadSlot slot) {
        if (slot != null) {
            OverlayCard loadLimit = AdManager2.getInstance().createAd(slot);
            if (loadLimit == null) {
                // No card could be built, so the slot is marked failed and no image work starts.
                slot.fail(StringDecoder.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 226), "", "");
                return;
            } else if (loadLimit.getAds() != null && loadLimit.getAds().size() > 0) {
                // Only the first entry is used; the cast requires that entry to be a String.
                String str = (String) loadLimit.getAds().get(0);
                ImageLoadCallback callback = new ImageLoadCallback() {
                    @Override
                    public void onLoaded(String str, Bitmap bitmap) {
                        // The bitmap is stored only if the card has none yet, so the first
                        // successful load wins and later ones are dropped.
                        if (bitmap != null && loadLimit.getBitmap() == null) {
                            loadLimit.setBitmap(bitmap);
                            // Extras come from the card's own slot, while the log lines below use
                            // the slot passed to preload.
                            PreloadSlot adSlot = loadLimit.getSlot();
                            if (adSlot != null) {
                                HashMap<String, String> extras = adSlot.getExtras();
                                if (extras != null) {
                                    // For a 320x480 bitmap, the extras get "320" and "480" under
                                    // two decoded keys.
                                    String valueOf = String.valueOf(bitmap.getWidth());
                                    extras.put(StringDecoder.decode(new byte[]{}, 194), valueOf);
                                    String valueOf2 = String.valueOf(bitmap.getHeight());
                                    extras.put(StringDecoder.decode(new byte[]{}, 39), valueOf2);
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(StringDecoder.decode(new byte[]{}, 181));
                                    sb.append(slot.getSuffix());
                                    sb.append(TextDecoder.decode(new byte[]{}, 199));
                                    sb.append(slot.getName());
                                    Logger2.log(TextDecoder.decode(new byte[]{}, 143), sb.toString());
                                    StringBuilder sb2 = new StringBuilder();
                                    sb2.append(StringDecoder.decode(new byte[]{}, 95));
                                    sb2.append(bitmap.getWidth());
                                    sb2.append(StringDecoder.decode(new byte[]{}, 10));
                                    sb2.append(bitmap.getHeight());
                                    Logger2.log(TextDecoder.decode(new byte[]{}, 198), sb2.toString());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String str, String str2) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(TextDecoder.decode(new byte[]{}, 27));
                        sb.append(str);
                        sb.append(StringDecoder.decode(new byte[]{}, 232));
                        sb.append(str2);
                        // A failed load is reported through the slot with both callback strings
                        // joined into one message.
                        slot.report(StringDecoder.decode(new byte[]{}, 39), sb.toString(), "", "");
                    }
                };
                // The card keeps the bitmap only once ImageLoader invokes onLoaded.
                ImageLoader.getInstance().load(AdManager2.getInstance().getApplication(), str, callback);
            } else if (loadLimit.getBitmap() != null) {
                PreloadSlot adSlot = loadLimit.getSlot();
                if (adSlot != null) {
                    HashMap<String, String> extras = adSlot.getExtras();
                    if (extras != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(loadLimit.getBitmap().getWidth());
                        sb.append("");
                        // Appending the width and "" gives the same string as String.valueOf in
                        // the callback path, but under different decoded keys.
                        extras.put(StringDecoder.decode(new byte[]{}, 12), sb.toString());
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(loadLimit.getBitmap().getHeight());
                        sb2.append("");
                        extras.put(TextDecoder.decode(new byte[]{}, 201), sb2.toString());
                    }
                }
            } else if (TextUtils.isEmpty(loadLimit.getTitle()) && loadLimit.getError() == null && !TextUtils.equals(loadLimit.getMessage(), TextDecoder.decode(new byte[]{}, 159))) {
                // Reached only with no ads, no bitmap, empty title, no error, and a message
                // unequal to the decoded value.
                slot.report(TextDecoder.decode(new byte[]{}, 60), TextDecoder.decode(new byte[]{}, 107), "", "");
            }
        }
    }
}
