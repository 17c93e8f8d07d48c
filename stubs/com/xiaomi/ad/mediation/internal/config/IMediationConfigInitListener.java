// Stand-in for the ad mediation SDK (com.xiaomi.ad.mediation, not served).
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errorCode);
}
