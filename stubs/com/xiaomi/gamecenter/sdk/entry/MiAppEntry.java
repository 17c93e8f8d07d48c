// Stand-in for the game-center SDK's app entry (com.xiaomi.gamecenter.sdk.entry, not served): the game's ids.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppEntry {
    private String appId;
    private String appKey;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
