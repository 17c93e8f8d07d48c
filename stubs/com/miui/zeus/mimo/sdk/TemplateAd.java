// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk, not served), not the SDK's own class: what a template ad
// tells its caller.
package com.miui.zeus.mimo.sdk;

public class TemplateAd {
    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int code, String message);
    }
}
