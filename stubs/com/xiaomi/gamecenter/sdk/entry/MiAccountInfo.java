// Stand-in for the game-center sign-in SDK's account (com.xiaomi.gamecenter.sdk.entry, not served).
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
    private final String uid;

    public MiAccountInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
