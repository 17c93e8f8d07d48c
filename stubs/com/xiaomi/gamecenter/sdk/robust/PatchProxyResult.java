// Stand-in for the game-center SDK's hot-fix hook (com.xiaomi.gamecenter.sdk.robust, not served): whether a
// patch answered a call (a, isSupported) and with what (b, result).
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean a;
    public Object b;
    public boolean isSupported;
    public Object result;
}
