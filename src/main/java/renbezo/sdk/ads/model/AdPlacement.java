package renbezo.sdk.ads.model;

import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;

import ad.splash.impl.AdItem;
import ad.splash.impl.AdManager2;

// The placement an ad view stands for: its configuration ("ads" placements in app_config.json, and the
// values the views keep in it) and what becomes of the ad, reported through its AdItem.
public class AdPlacement {
    public final AdItem item;
    public final JSONObject placement;
    public final HashMap<String, String> params = new HashMap<>();

    public AdPlacement(AdItem item) {
        this.item = item;
        // A placeId with no entry in the configuration still gets a placement object.
        JSONObject placement = AdManager2.getInstance().placement(item.placeId);
        // The empty JSONObject makes the opt* reads below return "" or 0 instead of needing null
        // checks.
        this.placement = placement != null ? placement : new JSONObject();
    }

    public enum TrackEvent {
        presenter, addStateListener, handleStatePair
    }

    // an event of an ad that ended without being shown
    public static void track(String url, TrackEvent event, Object target) {
        Log.d("AdPlacement", event + " " + url + " " + target);
    }

    public int getId() {
        return item.getSlotId();
    }

    // 1 while the ad is on screen, -1 when it never was
    public int getState() {
        // Every state other than SHOWING gives -1, READY included.
        return item.getState() == AdItem.SHOWING ? 1 : -1;
    }

    public boolean isReady() {
        // Counts a showing ad as ready too.
        return item.getState() == AdItem.READY || item.getState() == AdItem.SHOWING;
    }

    /**
     * When the ad is ready this counts as shown. Otherwise the event and detail are reported as a
     * failure.
     */
    public void apply(String event, String detail) {
        if (isReady()) {
            item.onShown();
        } else {
            item.onFailed(event, detail, "", " not ready");
        }
    }

    // the shown ad is closed
    public void show() {
        item.onAdClosed();
    }

    /**
     * Releases the item exactly as release does.
     */
    public void finish() {
        item.release();
    }

    public void release() {
        item.release();
    }

    public void prepare() {
        // Marks the item as loaded.
        item.markLoaded();
    }

    public void dispose() {
        item.onRelease();
    }

    public Object getTarget() {
        return item;
    }

    public String getString(String key) {
        return getConfig(key);
    }

    // a view is bound again while it is on screen
    public void addListener(String where, String what, String code, String message) {
        Log.w("AdPlacement", where + what + code + message + " " + item.placeId);
    }

    /**
     * A value put into params wins over the placement JSON. Example: params url=a and JSON url=b
     * give "a". A key missing from both gives "".
     */
    public String getConfig(String key) {
        String value = params.get(key);
        return value != null ? value : placement.optString(key);
    }

    public String getConfigValue(String key) {
        return getConfig(key);
    }

    public String fetchConfig(String key) {
        return getConfig(key);
    }

    /**
     * putParam, saveConfig and setLayoutKey all write to the same map. A later put for a key
     * overwrites the earlier one.
     */
    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void saveConfig(String key, String value) {
        params.put(key, value);
    }

    public void setLayoutKey(String key, String value) {
        params.put(key, value);
    }

    public int getCardType() {
        // Gives 0 when cardType is missing or not a number.
        return placement.optInt("cardType");
    }

    public int getLayoutType() {
        // Gives 0 when layoutType is missing or not a number.
        return placement.optInt("layoutType");
    }

    public String getPlacement() {
        return item.placeId;
    }

    public String getAdType() {
        return item.type;
    }

    public String getPosition() {
        return item.getPosition();
    }

    public String getSuffix() {
        return item.adId;
    }

    public String getStatus() {
        return placement.optString("status");
    }

    public String getImageUrl() {
        // Gives "" when the item has no child.
        return item.child != null ? item.child.getImageUrl() : "";
    }

    public String getTitle() {
        return item.child != null ? item.child.getTitle() : "";
    }

    public void reportError(String where, String what, String code, String message) {
        item.reportError(where, what, code, message);
    }

    public void logEvent(String where, String what, String code, String message) {
        item.logError(where, what, code, message);
    }
}
