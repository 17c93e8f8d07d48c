/*
 * Gathers device checks: a version number read by reflection and cached, a gate comparing it
 * against 6, a per-uid query made by reflection only behind that gate, an hours-and-minutes
 * formatter and an active-network test. Every method first consults the patch proxy with its own
 * index (416 to 420) and returns the proxy's value when the result flag is set. The cached version
 * is the only shared state. Because isCurrentUidFlagged calls isSystemVersionSupported, the first
 * uid query also triggers the version read.
 */
package com.xiaomi.gamecenter.sdk.anti.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Process;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.Locale;

import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2;
import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975;

public class SystemUtils {

    /**
     * Negative means not yet read. Only a successful parse replaces it.
     */
    private static int cachedVersionCode = -1;
    private static final int MIN_VERSION_LOW = 0x4;
    private static final int MIN_VERSION_HIGH = 0x6;
    public static ChangeQuickRedirect changeQuickRedirect;

    // Reads a version number via reflection once and caches it; stays -1 while reading fails.
    private static int getSystemVersionCode() {
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 416, new Class[0], Integer.TYPE);
        if (patchProxyResult.a) {
            return ((Integer) patchProxyResult.b).intValue();
        } else if (cachedVersionCode < 0) {
            try {
                Class cls = Class.forName(u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 93));
                // The invoked method receives two strings and its result is cast to String. A
                // wrong type, a non-numeric value or any reflection error is caught below and
                // leaves the cache unchanged.
                cachedVersionCode = Integer.parseInt((String) cls.getMethod(u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 123), new Class[]{String.class, String.class}).invoke(cls, new Object[]{u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 144), u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 223)}));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return cachedVersionCode;
        } else {
            return cachedVersionCode;
        }
    }

    public static String formatDuration(long millis) {
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{new Long(millis)}, null, changeQuickRedirect, true, 420, new Class[]{Long.TYPE}, String.class);
        if (patchProxyResult.a) {
            return (String) patchProxyResult.b;
        }
        // Integer division drops the sub-second part. For 5,430,000 ms, seconds is 5430, hours is
        // 5430/3600 = 1 and minutes is (5430/60)%60 = 90%60 = 30. Hours are not wrapped, so
        // 90,000,000 ms gives 25.
        long seconds = millis / 1000;
        int minutes = (int) ((seconds / 60) % 60);
        return String.format(Locale.getDefault(), u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 89), new Object[]{Integer.valueOf((int) (seconds / 3600)), Integer.valueOf(minutes)});
    }

    public static boolean isSystemVersionSupported(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 417, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.a) {
            return ((Boolean) patchProxyResult.b).booleanValue();
        }
        // A failed version read leaves -1, which fails this test, so an unknown version counts as
        // unsupported.
        return getSystemVersionCode() >= MIN_VERSION_HIGH;
    }

    // Asks a reflectively loaded method about the current process uid.
    public static boolean isCurrentUidFlagged(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 418, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.a) {
            return ((Boolean) patchProxyResult.b).booleanValue();
        }
        if (isSystemVersionSupported(context)) {
            try {
                int myUid = Process.myUid();
                Class cls = Class.forName(u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 33));
                Method method = cls.getMethod(u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 8), new Class[]{Integer.TYPE});
                Object result = method.invoke(cls, new Object[]{Integer.valueOf(myUid)});
                // A null or non-Boolean return falls through to false, as does any Throwable.
                if (result instanceof Boolean) {
                    return ((Boolean) result).booleanValue();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 419, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.a) {
            return ((Boolean) patchProxyResult.b).booleanValue();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 28));
        // No active network yields false; otherwise that network's connected state decides.
        if (connectivityManager.getActiveNetworkInfo() == null) {
            return false;
        }
        if (!connectivityManager.getActiveNetworkInfo().isConnected()) {
            return false;
        }
        return true;
    }
}
