// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk, not served), not the SDK's own class: text checks.
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

public class h4 {
    public static boolean b(String text) {
        return TextUtils.isEmpty(text);
    }
}
