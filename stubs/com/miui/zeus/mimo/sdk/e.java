// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk, not served), not the SDK's own class: the click guard: an ad
// takes one click per area.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import java.util.HashSet;
import java.util.Set;

public class e<T> {
    public final i3<T> events;
    public final Set<String> clicked = new HashSet<>();

    public e(Context context, i3<T> events) {
        this.events = events;
    }

    public boolean b(T info, ClickAreaType area) {
        return area != null && !clicked.contains(info + " " + area);
    }

    public void a(T info, ClickAreaType area) {
        clicked.add(info + " " + area);
    }

    public void b() {
        clicked.clear();
    }
}
