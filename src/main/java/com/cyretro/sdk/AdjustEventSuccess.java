/*
 * Plain data holder for a tracked event's result, with public mutable fields; toString ignores the
 * fields and returns a constant.
 */
package com.cyretro.sdk;

import org.json.JSONObject;

public class AdjustEventSuccess {
    
    public String adid;
    public String callbackId;
    public JSONObject jsonResponse;
    public String eventToken;
    public String message;
    public String timestamp;

    @Override
    public String toString() {
        return "";
    }
}
