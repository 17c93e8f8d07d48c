/*
 * Reports the device's network state in two ways: whether any network is up, and which kind of
 * link carries traffic. Both static methods ask ConnectivityManager for the active NetworkInfo.
 * isNetworkConnected uses the shared context from AppContext, while getNetworkType takes the
 * context from its caller. Neither method lets an exception escape: failures are logged and the
 * default result, false or NetType.UNKNOWN, is returned.
 */
package com.xiaomi.onetrack.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2;
import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975;

public class ClientInfoHeader {
    private static final String tag = null;
    /**
     * Case labels must be compile-time constants, so these static final ints can stand in the
     * switch below next to the TelephonyManager constants.
     */
    private static final int gsmSubtype = 16;       /* TelephonyManager.NETWORK_TYPE_GSM */
    private static final int tdScdmaSubtype = 17;    /* TelephonyManager.NETWORK_TYPE_TD_SCDMA */
    private static final int iwlanSubtype = 18;     /* TelephonyManager.NETWORK_TYPE_IWLAN */
    private static final int lteCaSubtype = 19;     /* TelephonyManager.NETWORK_TYPE_LTE_CA */
    private static final int nrSubtype = 20;        /* TelephonyManager.NETWORK_TYPE_NR */

    public static boolean isNetworkConnected() {
        boolean result = false;
        Context context = AppContext.getContext();
        // Without a shared context there is nothing to query, so the method reports not connected.
        if (null != context) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 187));
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when no default network exists, and that case
                // also yields false.
                if (networkInfo != null) {
                    // A link that is still connecting counts as connected here, unlike
                    // getNetworkType, which requires isConnected.
                    result = networkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                // Any exception, such as a failed service lookup, is logged at debug level and the
                // method falls back to false.
                Logger2.debug(u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 50), u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 79));
            }
        }
        return result;
    }

    public static OneTrack.NetType getNetworkType(Context context) {
        // Starts as UNKNOWN, which is also what a caught exception leaves in place, as does a
        // connected link that is neither Wi-Fi, mobile nor Ethernet.
        OneTrack.NetType networkType = OneTrack.NetType.UNKNOWN;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 71));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            // A missing network, or one only connecting, becomes NOT_CONNECTED rather than
            // UNKNOWN.
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = OneTrack.NetType.WIFI;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Mobile links are graded by radio subtype: for example, the LTE subtype gives
                    // MOBILE_4G and subtype 20 (nrSubtype) gives MOBILE_5G.
                    int type = networkInfo.getSubtype();
                    switch (type) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case gsmSubtype:
                            networkType = OneTrack.NetType.MOBILE_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case tdScdmaSubtype:
                            networkType = OneTrack.NetType.MOBILE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                        case lteCaSubtype:
                            networkType = OneTrack.NetType.MOBILE_4G;
                            break;
                        case nrSubtype:
                            networkType = OneTrack.NetType.MOBILE_5G;
                            break;
                        default:

                            // Any subtype not listed, including NETWORK_TYPE_UNKNOWN, maps back to
                            // UNKNOWN.
                            networkType = OneTrack.NetType.UNKNOWN;
                    }
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    networkType = OneTrack.NetType.ETHERNET;
                }
            } else {
                networkType = OneTrack.NetType.NOT_CONNECTED;
            }
        } catch (Exception e) {
            // The exception is logged at error level and the initial UNKNOWN is returned.
            Logger2.error(u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 173), u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 51), e);
        }
        return networkType;
    }
}
