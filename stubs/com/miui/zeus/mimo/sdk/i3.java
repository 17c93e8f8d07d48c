// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk, not served), not the SDK's own class: the ad events (view,
// click, close) of one config, kept in order.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import java.util.ArrayList;
import java.util.List;

public class i3<T> {
    public final String config;
    public final List<String> events = new ArrayList<>();

    public i3(Context context, String config) {
        this.config = config;
    }

    public void a(AdEvent event, T info) {
        a(event, info, "");
    }

    public void a(AdEvent event, T info, String viewEventInfo) {
        events.add(event + " " + info + " " + viewEventInfo);
        d4.a(config, event + " " + info + " " + viewEventInfo);
    }
}
