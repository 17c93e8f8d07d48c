package app.pay.order;

import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.utils.IOUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The game's fee table, shipped in assets/fee_info.json: its billing points, each
 * {"id": pay id, "type": kind of item, "price": fen, "name", "desc"}.
 */
public class FeeInfo {
    public static final String FILE = "fee_info.json";
    public static final int ANY_TYPE = -1;
    private static JSONArray items;

    /**
     * Loaded once and cached. A missing or malformed file caches an empty array, which is kept
     * until the process restarts. The method is synchronized so only one caller reads the asset.
     */
    public static synchronized JSONArray items(Context context) {
        if (items == null) {
            try {
                items = new JSONArray(new String(IOUtils.readBytes(context.getAssets().open(FILE)), "UTF-8"));
            } catch (IOException | JSONException e) {
                Log.w("FeeInfo", "no fee table", e);
                items = new JSONArray();
            }
        }
        return items;
    }

    public static JSONArray byType(Context context, int type) {
        JSONArray all = items(context);
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            // An entry without a type reads as 0, so it matches type 0.
            if (all.optJSONObject(i).optInt("type") == type) {
                found.put(all.optJSONObject(i));
            }
        }
        return found;
    }

    // the billing point with this pay id (and of this type, unless ANY_TYPE), or null
    public static JSONObject item(Context context, int type, int id) {
        JSONArray all = type == ANY_TYPE ? items(context) : byType(context, type);
        for (int i = 0; i < all.length(); i++) {
            // The first match wins, so a duplicate pay id later in the table is never returned. An
            // entry without an id reads as 0.
            if (all.optJSONObject(i).optInt("id") == id) {
                return all.optJSONObject(i);
            }
        }
        return null;
    }
}
