// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk, not served), not the SDK's own class: where an ad was
// clicked.
package com.miui.zeus.mimo.sdk.click;

public enum ClickAreaType {
    TYPE_BUTTON, TYPE_PICTURE, TYPE_OTHER;

    public static ClickAreaType typeOf(String raw) {
        for (ClickAreaType type : values()) {
            if (type.name().equalsIgnoreCase(raw)) {
                return type;
            }
        }
        return TYPE_OTHER;
    }
}
