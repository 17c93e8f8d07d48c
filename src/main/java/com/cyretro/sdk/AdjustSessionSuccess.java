/*
 * Public mutable fields for a session result, like the event variant minus callbackId and
 * eventToken; toString ignores them.
 */
package com.cyretro.sdk;

import org.json.JSONObject;

public class AdjustSessionSuccess {

    public String adid;
    public JSONObject jsonResponse;
    public String message;
    public String timestamp;

    @Override
    public String toString() {
        return "";
    }
}
