package platform.service.support.common;

import ad.splash.impl.AdManager2;

// The ad in play at the splash placement.
public class AdCacheManager {
    public static AdCacheManager instance;

    /**
     * Synchronized, so two first callers cannot each build their own instance.
     */
    public static synchronized AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    /**
     * Read from AdManager2 on every call and never stored, so a changed splash placement shows up
     * at once.
     */
    public String getCacheKey() {
        return AdManager2.getInstance().splashPlacement();
    }
}
