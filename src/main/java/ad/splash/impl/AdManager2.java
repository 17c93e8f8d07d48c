package ad.splash.impl;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;

import com.dialog.DialogActivity;

import ad.core.app.App;
import ad.interstitial.cache.AdSdkManager;
import ad.interstitial.cache.SdkHost;
import app.counter.sdk.sdk.manager.AdManager;
import app.sdk.core.common.config.AppConfig;
import app.ui.overlay.OverlayCard;
import platform.service.support.common.SplashSlot;

// The ads the game asks for by placement: which ad unit and type each placement has ("ads" in
// app_config.json), and the one ad in play at each.
public class AdManager2 {
    public static AdManager2 instance;
    public final HashMap<String, AdItem> items = new HashMap<>();
    /**
     * Shared by all items and splashes. It starts at 1, so slot 0 is never handed out here.
     */
    public int nextSlot = 1;

    public static synchronized AdManager2 getInstance() {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    public Context getApplication() {
        return App.get();
    }

    public JSONObject placement(String placementId) {
        JSONObject ads = AppConfig.getInstance().config.optJSONObject("ads");
        JSONObject placements = ads != null ? ads.optJSONObject("placements") : null;
        // Null when "ads", "placements" or this placement is missing.
        return placements != null ? placements.optJSONObject(placementId) : null;
    }

    // a placement of a configured type can show an ad once the SDK has started
    public boolean isAdReady(String placementId) {
        // Checks the SDK and the configuration only, not whether an ad has loaded.
        return AdSdkManager.getInstance().isReady() && placement(placementId) != null;
    }

    public boolean isAdTypeExist(String type) {
        return !placementOfType(type).isEmpty();
    }

    // the first placement of the type, or ""
    public String placementOfType(String type) {
        JSONObject ads = AppConfig.getInstance().config.optJSONObject("ads");
        JSONObject placements = ads != null ? ads.optJSONObject("placements") : null;
        for (java.util.Iterator<String> ids = placements != null ? placements.keys() : null; ids != null && ids.hasNext(); ) {
            String id = ids.next();
            // A placement entry that is not a JSON object throws here.
            if (type.equals(placements.optJSONObject(id).optString("type"))) {
                return id;
            }
        }
        return "";
    }

    // the placement whose ad is shown at a cold start
    public String splashPlacement() {
        return placementOfType("splash");
    }

    public synchronized SplashSlot splash(String placementId) {
        JSONObject placement = placement(placementId);
        // A missing placement still gets a slot with an empty adId. It replaces any item held for
        // the placement.
        SplashSlot slot = new SplashSlot(placementId, "splash", placement != null ? placement.optString("adId") : "", nextSlot++);
        items.put(placementId, slot);
        return slot;
    }

    public AdItem openAd(String placementId) {
        return openAd(placementId, "");
    }

    // a native ad in a frame at the given place and size (a height of WRAP_CONTENT leaves it to the ad)
    public AdItem openAd(String placementId, int width, int height, int left, int top) {
        return open(placementId, "", new int[]{width, height, left, top});
    }

    public AdItem openAd(String placementId, String position) {
        return open(placementId, position, null);
    }

    public synchronized AdItem open(String placementId, String position, int[] rect) {
        JSONObject placement = placement(placementId);
        // A dialog placement opened outside DialogActivity is handed on and null is returned, so
        // callers must allow for null.
        if (placement != null && placement.optBoolean("dialog") && !(App.get().getActivity() instanceof DialogActivity)) {
            // the ad is opened again from the dialog that it is shown in
            AdManager.getInstance().show(placementId, position);
            return null;
        }
        // A slot number is used up even when the item fails below.
        AdItem item = new AdItem(placementId, placement != null ? placement.optString("type") : "",
                placement != null ? placement.optString("adId") : "", nextSlot++);
        item.position = position;
        item.rect = rect;
        // Failed items are returned but never stored, so closeAd cannot reach them.
        if (placement == null || !AdSdkManager.getInstance().isReady()) {
            item.onFailed("openAd ", placementId, "", placement == null ? " not configured" : " before the SDK started");
            return item;
        }
        // Stored before loading, so callbacks during the load find it. A newer item replaces an
        // older one, and forget on the older one leaves the newer one in place.
        items.put(placementId, item);
        SdkHost.getInstance().load(item);
        return item;
    }

    // the loaded content of the slot's ad
    public OverlayCard createAd(app.config.remote.ad.PreloadSlot slot) {
        return slot.child instanceof OverlayCard ? (OverlayCard) slot.child : null;
    }

    public synchronized void closeAd(String placementId) {
        AdItem item = items.get(placementId);
        if (item != null) {
            SdkHost.getInstance().close(item);
        }
    }

    public synchronized void forget(AdItem item) {
        if (items.get(item.placeId) == item) {
            items.remove(item.placeId);
        }
    }

    public synchronized void recordDismiss(String adId) {
        // Iterates over a copy, because onDismiss leads to forget, which removes entries from
        // items.
        for (AdItem item : new java.util.ArrayList<>(items.values())) {
            if (item.adId.equals(adId)) {
                item.onDismiss();
            }
        }
    }
}
