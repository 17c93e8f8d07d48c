// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk, not served), not the SDK's own class: the ad events reported.
package com.miui.zeus.mimo.sdk.utils.analytics;

public enum AdEvent {
    VIEW, CLICK, CLOSE
}
