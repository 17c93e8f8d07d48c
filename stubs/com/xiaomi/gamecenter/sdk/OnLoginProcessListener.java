// Stand-in for the game-center sign-in SDK (com.xiaomi.gamecenter.sdk, not served): hears how a sign-in ended.
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo account);
}
