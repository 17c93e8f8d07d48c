// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk, not served), not the SDK's own class: the
// application context the SDK was started with.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class z3 {
    public static Context context;

    public static void a(Context context) {
        z3.context = context.getApplicationContext();
    }

    public static Context a() {
        return context;
    }
}
