// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk, not served), not the SDK's own class: a fresh id.
package com.miui.zeus.mimo.sdk;

import java.util.UUID;

public class e4 {
    public static String a() {
        return UUID.randomUUID().toString();
    }
}
