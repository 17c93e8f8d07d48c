// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk, not served), not the SDK's own class: which activity the
// app launches with.
package com.miui.zeus.mimo.sdk;

import android.content.Intent;

public class i1 {
    public static final i1 instance = new i1();

    public static i1 a() {
        return instance;
    }

    public String b() {
        Intent launch = z3.a().getPackageManager().getLaunchIntentForPackage(z3.a().getPackageName());
        return launch != null && launch.getComponent() != null ? launch.getComponent().getClassName() : "";
    }
}
