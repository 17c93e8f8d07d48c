// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk, not served), not the SDK's own class: whether an app is
// installed.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class q4 {
    public static boolean d(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
