package app.pay.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.core.common.text.codec.StringDecoder;
import app.sdk.bridge.Message2;
import app.sdk.core.common.config.AppConfig;

/**
 * The orders the shell has made, kept across starts (prefs "pay_orders": order id -> order), and their
 * results to Unity as Message2 11 (result, pay id, order id, trade id). A paid order stays unshipped until
 * the game says it has delivered it, unless the consume check (setting pay.consumeCheck) is off.
 */
public class OrderBook {
    public static final String PREFS = "pay_orders";
    public static OrderBook instance;

    private final SharedPreferences prefs;
    public boolean consumeCheck;
    // the status of the latest order: -4 none ended yet, 0 paid, 1 failed, 2 cancelled
    public int lastStatus = -4;

    private OrderBook(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        JSONObject settings = AppConfig.getInstance().config.optJSONObject("pay");
        // The consume check defaults to on, both when the pay section is missing and when it lacks
        // the key.
        consumeCheck = settings == null || settings.optBoolean("consumeCheck", true);
    }

    public static synchronized OrderBook getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds no activity.
            instance = new OrderBook(context.getApplicationContext());
        }
        return instance;
    }

    public void start(PayParams params) {
        // Saves with the status the params hold, normally -4, and overwrites any earlier entry
        // with the same order id.
        save(params, false);
    }

    // a pay has ended: kept, and its result handed to Unity
    public void finish(PayParams params) {
        lastStatus = params.getStatus();
        // A paid order is marked shipped at once only when the consume check is off. Failed or
        // cancelled orders never appear in unshipped, which requires status 0.
        save(params, lastStatus == 0 && !consumeCheck);
        // The order is saved before the result is posted, so a receiver can already find it.
        post(lastStatus, params.getPayId(), params.getOrderId(), params.getTradeId());
    }

    public JSONObject find(String orderId) {
        try {
            String order = prefs.getString(orderId, null);
            return order != null ? new JSONObject(order) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    // a kept order's result, to Unity again
    public void replay(JSONObject order) {
        // Missing fields read as 0 or "", so an entry without a status replays as paid.
        post(order.optInt("status"), order.optInt("payId"), order.optString("orderId"), order.optString("tradeId"));
    }

    // the paid orders the game has not yet said it delivered
    public JSONArray unshipped() {
        JSONArray found = new JSONArray();
        // Every key in the prefs file is read as an order. An entry that is not JSON is skipped,
        // because find returns null for it.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            JSONObject order = find(entry.getKey());
            if (order != null && order.optInt("status") == 0 && !order.optBoolean("shipped")) {
                found.put(order);
            }
        }
        return found;
    }

    // the game has delivered this order: the order, or "" when it is no paid order kept here
    public String ship(String orderId) {
        JSONObject order = find(orderId);
        if (order == null || order.optInt("status") != 0) {
            return "";
        }
        try {
            order.put("shipped", true);
        } catch (JSONException e) {
            Log.w("OrderBook", e);
        }
        // Calling this again for the same order only rewrites the same stored entry.
        prefs.edit().putString(orderId, order.toString()).apply();
        return order.toString();
    }

    private void save(PayParams params, boolean shipped) {
        try {
            JSONObject order = new JSONObject().put("orderId", params.getOrderId()).put("payId", params.getPayId())
                    .put("price", params.getPrice()).put("payType", params.getPayType())
                    .put("tradeId", params.getTradeId()).put("name", params.getTitle())
                    .put("status", params.getStatus()).put("shipped", shipped);
            prefs.edit().putString(params.getOrderId(), order.toString()).apply();
        } catch (JSONException e) {
            Log.w("OrderBook", e);
        }
    }

    // paid is told with GameActivity's own paid token; any other result by its status number, since
    // GameActivity's failed and cancelled tokens are hidden and in this build read the same as the paid one
    private static void post(int status, int payId, String orderId, String tradeId) {
        String result = status == 0 ? StringDecoder.decode(new byte[]{}, 14) : String.valueOf(status);
        EventBus.getDefault().post(new Message2(11, result, payId, orderId, tradeId));
    }
}
