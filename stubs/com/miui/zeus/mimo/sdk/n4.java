// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk, not served), not the SDK's own class: the load-stage report,
// written to the log.
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class n4 {
    public static void a(String upId, BaseAdInfo info, String stage, String result, long since, String reason) {
        d4.a("MimoReport", upId + " " + stage + " " + result + " after " + (System.currentTimeMillis() - since)
                + " ms " + reason);
    }
}
