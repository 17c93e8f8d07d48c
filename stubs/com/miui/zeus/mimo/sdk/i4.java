// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk, not served), not the SDK's own class: runs a task on the main thread.
package com.miui.zeus.mimo.sdk;

import android.os.Handler;
import android.os.Looper;

public class i4 {
    public static final Handler main = new Handler(Looper.getMainLooper());

    public static void a(Runnable task) {
        main.post(task);
    }
}
