// Stand-in for the game-center billing SDK (com.xiaomi.gamecenter.sdk, not served): hears how a pay ended.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
