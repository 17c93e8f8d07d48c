// Stand-in for the game-center SDK's hot-fix hook (com.xiaomi.gamecenter.sdk.robust, not served): a patch.
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
}
