// Stand-in for the ad mediation SDK (com.xiaomi.ad.mediation, not served): starting the SDK answers
// success on the main thread, or failure when a test sets failInit.
package com.xiaomi.ad.mediation.mimonew;

import android.app.Application;

import com.miui.zeus.mimo.sdk.z3;
import com.xiaomi.ad.mediation.StandInAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static boolean failInit;
    public static String appId;

    public static void init(Application application, final String appId, String appName, MIMOAdSdkConfig config,
            final IMediationConfigInitListener listener) {
        MiMoNewSdk.appId = appId;
        z3.a(application);
        StandInAd.later(new Runnable() {
            @Override
            public void run() {
                if (failInit) {
                    listener.onFailed(-1);
                } else {
                    listener.onSuccess();
                }
            }
        });
    }
}
