/*
 * Adapts the splash-ad loading contract inherited from AdLoader onto the shared SdkHost singleton.
 * Checking is a no-op, while loading, opening, closing and timeout clearing of a SplashSlot are
 * forwarded unchanged to SdkHost.getInstance(). init and onPause call the superclass first,
 * whereas onDestroy releases SdkHost resources before the superclass tears down. loadAdSource also
 * recomputes the static isAcBackOpen flag from a config lookup, so that flag reflects config only
 * after a source load.
 */
package com.ads.adapter;

import android.app.Activity;

import com.config.ConfigHelper;

import platform.common.common.support.support.StringDecoder;
import platform.common.common.support.support.EmptyStub;
import ad.interstitial.cache.SdkHost;
import platform.service.common.support.logging.Logger2;
import platform.service.support.common.AdCacheManager;
import platform.service.support.common.SplashSlot;
import platform.service.support.common.AdLoader;
import ad.splash.impl.PageCache2;
import ad.splash.impl.ViewBinder;

public class SplashAdAdapter 
extends AdLoader {

	public static final String adapterName;
	public static final String TAG;
	/**
	 * Static, so one value is shared by every adapter instance; here it is written by
	 * loadAdSource.
	 */
	public static boolean isAcBackOpen;


	static {
		adapterName = EmptyStub.decode(new byte[] { }, 206);
		TAG = StringDecoder.decode(new byte[] { }, 250);
	}

    /**
     * Does nothing; unlike the other slot operations, no check is forwarded to SdkHost.
     */
    @Override
    public void checkAD(final SplashSlot adSlot) {
    }
    
    @Override
    public void clearTimeOutAd(final SplashSlot adSlot) {
    	SdkHost.getInstance().clearTimeOut(adSlot);
    }
    
    @Override
    public void closeAD(final SplashSlot adSlot) {
    	SdkHost.getInstance().close(adSlot);
    }
    
    @Override
    public boolean init(final Activity activity) {
        super.init(activity);
        Logger2.log(StringDecoder.decode(new byte[] { }, 75), EmptyStub.decode(new byte[] { }, 60));
        return true;
    }
    
    @Override
    public void loadAD(final SplashSlot adSlot) {
    	SdkHost.getInstance().load(adSlot);
    }
    
    @Override
    public void loadAdSource(final PageCache2 pageCache) {
        SdkHost.getInstance().loadSource(pageCache.getPrimary());
        // Recomputed on each source load, so the flag follows the config value current at that
        // moment.
        isAcBackOpen = ConfigHelper.requestResult(StringDecoder.decode(new byte[] { }, 55)).equals(StringDecoder.decode(new byte[] { }, 115));
    }
    
    @Override
    public void onDestroy() {
        // Releases by the AdCacheManager's current cache key rather than by a slot, and does so
        // before the superclass destroy runs.
        SdkHost.getInstance().destroy(AdCacheManager.getInstance().getCacheKey());
        super.onDestroy();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        Logger2.logWarn(EmptyStub.decode(new byte[] { }, 58), EmptyStub.decode(new byte[] { }, 20));
    }
    
    @Override
    public void openAD(final SplashSlot adSlot, final ViewBinder viewBinder) {
    	SdkHost.getInstance().open(adSlot, viewBinder);
    }
    
    @Override
    public String getName() {
        return StringDecoder.decode(new byte[] { }, 29);
    }
    
    @Override
    public void openSplash(final String s, final String s2, final String s3, final String s4) {
    	SdkHost.getInstance().openSplash(s, s2, s3, s4);
    }
    
    /**
     * An extra overload, not an override, which takes a slot instead of four strings and passes
     * both arguments to the matching SdkHost.openSplash.
     */
    public void openSplash(final SplashSlot adSlot, final String s) {
    	SdkHost.getInstance().openSplash(adSlot, s);
    }
}
