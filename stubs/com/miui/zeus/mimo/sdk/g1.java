// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk, not served), not the SDK's own class: the ads handed to the
// SDK's web page, by id.
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.HashMap;

public class g1 {
    public static final HashMap<String, BaseAdInfo> ads = new HashMap<>();

    public static void a(String id, BaseAdInfo info) {
        ads.put(id, info);
    }
}
