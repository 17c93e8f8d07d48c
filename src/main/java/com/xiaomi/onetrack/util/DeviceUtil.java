package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.xiaomi.ad.common.device.OaidReader;
import com.xiaomi.onetrack.receiver.AppContext;

import java.util.UUID;

// Device facts for the SDK's headers.
public class DeviceUtil {
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return getModel();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCarrier() {
        TelephonyManager telephony = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the carrier is an empty string, not null.
        return telephony != null ? telephony.getNetworkOperatorName() : "";
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // an id of this install, made once, for recommendation events outside China
    public static String getRecommendId(Context context) {
        // Kept in the SDK's preferences, so the same id comes back on every call until the app's
        // data is cleared.
        String id = SharedPrefUtil.prefs().getString("recommend_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            SharedPrefUtil.prefs().edit().putString("recommend_id", id).apply();
        }
        return id;
    }

    // whether the system has its own OAID provider (no, when its reader cannot be made)
    public static boolean supportsIdentifier() {
        try {
            // A runtime failure while building the reader counts as no provider, so callers never
            // see that exception.
            return OaidReader.getInstance(AppContext.getContext()).providerInstance != null;
        } catch (RuntimeException e) {
            Logger2.error("DeviceUtil", "no system id reader", e);
            return false;
        }
    }
}
