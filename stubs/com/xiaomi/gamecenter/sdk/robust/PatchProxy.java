// Stand-in for the game-center SDK's hot-fix hook (com.xiaomi.gamecenter.sdk.robust, not served): no patch
// is installed, so every call is answered "not patched" and runs its own body.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {
    public static PatchProxyResult a(Object[] args, Object owner, ChangeQuickRedirect redirect, boolean isStatic,
            int methodNumber, Class[] parameterTypes, Class returnType) {
        return new PatchProxyResult();
    }

    public static PatchProxyResult proxy(Object[] args, Object owner, ChangeQuickRedirect redirect, boolean isStatic,
            int methodNumber, Class[] parameterTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
