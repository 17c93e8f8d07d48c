package ad.splash.impl.core;

import ad.splash.impl.AdManager2;

// The placements' ads in play: a released placement is free for its next ad.
public class AdConfigHolder {
    public static AdConfigHolder instance;

    public static synchronized AdConfigHolder instance() {
        if (instance == null) {
            instance = new AdConfigHolder();
        }
        return instance;
    }

    /**
     * Removes the entry keyed by this placement id from AdManager2's items; an id that is not
     * there changes nothing.
     */
    public void releaseSlot(String placeId) {
        AdManager2.getInstance().items.remove(placeId);
    }
}
