package app.config.remote.ad;

import java.util.HashMap;

import ad.splash.impl.AdItem;

// An ad asked for at a placement, with the values its image preload keeps.
public class PreloadSlot extends AdItem {
    /**
     * The same map that getExtras hands out, so writes through it land here.
     */
    public final HashMap<String, String> extras = new HashMap<>();

    public PreloadSlot(String placeId, String type, String adId, int slotId) {
        super(placeId, type, adId, slotId);
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    /**
     * The suffix is the ad id given to the constructor.
     */
    public String getSuffix() {
        return adId;
    }

    /**
     * The name is the place id given to the constructor.
     */
    public String getName() {
        return placeId;
    }

    /**
     * Only forwards to onFailed with the same four values.
     */
    public void fail(String where, String what, String code, String message) {
        onFailed(where, what, code, message);
    }
}
