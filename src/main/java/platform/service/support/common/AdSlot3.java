package platform.service.support.common;

// An ad asked for through an ad-source adapter: a splash slot.
public class AdSlot3 extends ad.splash.core.slot.AdSlot3 {
    public AdSlot3(String placeId, String type, String adId, int slotId) {
        super(placeId, type, adId, slotId);
    }
}
