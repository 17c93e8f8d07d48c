/*
 * Forwards ad-slot lifecycle calls (setup, view binding, showing, readiness checks and disposal)
 * either to the given slot or to the shared AdSlot3 instance, and keeps no state of its own.
 */
package ad.interstitial.cache;

import ad.splash.core.slot.AdSlot3;
import ad.splash.core.slot.SplashConfig;
import ad.splash.impl.ViewBinder;

/**
 * 描述:ad sdk 相关业务接口
 */
public class AdSdkFacade {
    public  AdSdkFacade(){}
    public boolean enabled(String... adIdList) {
        return true;
    }
    /**
     * A null slot is ignored. Otherwise the slot is cleared before its id is stored as the app id
     * in the SplashConfig singleton.
     */
    public void setupSdk(final AdSlot3 slot){
        if (slot != null) {
            slot.clear();
            SplashConfig.getInstance().setAppId(slot.getId());
        }
    }
    public void release(final AdSlot3 slot) {
        slot.dispose();
    }
    public void initSdk(final AdSlot3 slot, final ViewBinder viewBinder) {
        AdSlot3.getInstance().bindView(slot, viewBinder);
    }

    public void bindSdk(final AdSlot3 slot) {
        AdSlot3.getInstance().showLoadedAd(slot);
    }

    public void onResume(AdSlot3 slot) {
        AdSlot3.getInstance().isReady(slot);
    }
}
