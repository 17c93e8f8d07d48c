package com.q.udu;

import org.json.JSONObject;

/**
 * A billing point of the fee table (app.pay.order.FeeInfo): its pay id (getState) and its price in fen
 * (getPriority), which the pay bean copies into an order (AdEventHandler.copyRangeFrom).
 */
public class AdSlot {
    private final JSONObject item;

    public AdSlot(JSONObject item) {
        this.item = item;
    }

    public int getState() {
        // A missing id reads as 0.
        return item.optInt("id");
    }

    public int getPriority() {
        // A missing price reads as -1, so it is never mistaken for a free point at 0.
        return item.optInt("price", -1);
    }
}
