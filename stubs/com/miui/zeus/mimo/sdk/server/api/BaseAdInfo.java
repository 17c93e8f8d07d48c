// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk, not served), not the SDK's own class: one ad as the server
// sends it: its unit, its H5 template and its app's pages.
package com.miui.zeus.mimo.sdk.server.api;

public class BaseAdInfo {
    public final String upId;
    public final String h5Template;
    public String launchActivity;

    public BaseAdInfo(String upId, String h5Template) {
        this.upId = upId;
        this.h5Template = h5Template;
    }

    public void setLaunchActivity(String launchActivity) {
        this.launchActivity = launchActivity;
    }

    public String getUpId() {
        return upId;
    }

    public String getH5Template() {
        return h5Template;
    }

    public String getPackageName() {
        return "";
    }

    public String getAppPermission() {
        return "";
    }

    public String getAppIntroduction() {
        return "";
    }

    public String getAppPrivacy() {
        return "";
    }

    @Override
    public String toString() {
        return upId;
    }
}
