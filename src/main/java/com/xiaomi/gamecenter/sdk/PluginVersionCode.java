/*
 * Supplies two integer version codes for the plugin, each parsed from a built-in string constant
 * unless the patch proxy result's flag is set, in which case its stored value is returned instead.
 * The two string constants are null.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2;
import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975;

public class PluginVersionCode {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String versionName = null;
    public static final String versionKey = null;

    public static int getPluginVersionCode(){
        // Each method passes its own index (243 or 244) and an int return type, and a set flag
        // returns the boxed value unchanged.
        PatchProxyResult result = PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 243, new Class[0], int.class);
        if (result.a) {
            return (Integer) result.b;
        }
        // Integer.parseInt throws NumberFormatException if the decoded text is not a decimal
        // integer; there is no default here.
        return Integer.parseInt(u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 75));
    }

    public static int getPluginMinVersionCode(){
        PatchProxyResult result = PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 244, new Class[0], int.class);
        if (result.a) {
            return (Integer) result.b;
        }
        return Integer.parseInt(u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 220));
    }
}
