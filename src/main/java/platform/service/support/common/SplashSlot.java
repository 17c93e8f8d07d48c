package platform.service.support.common;

// An ad asked for through an ad-source adapter: a splash slot.
public class SplashSlot extends ad.splash.core.slot.AdSlot3 {
    /**
     * Passes the arguments straight to AdSlot3 in the same order.
     */
    public SplashSlot(String placeId, String type, String adId, int slotId) {
        super(placeId, type, adId, slotId);
    }
}
