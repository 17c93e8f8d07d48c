// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk, not served), not the SDK's own class: the render errors.
package com.miui.zeus.mimo.sdk.utils.error;

public enum MimoAdError {
    ERROR_3001(3001, "render failed"),
    ERROR_3008(3008, "no template");

    public final int ERROR_CODE;
    public final String ERROR_MSG;

    MimoAdError(int code, String message) {
        ERROR_CODE = code;
        ERROR_MSG = message;
    }
}
