package com.xiaomi.onetrack.util;

import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.http.ClientInfoHeader;
import com.xiaomi.onetrack.receiver.AppContext;

import java.util.Locale;
import java.util.TimeZone;

// App, system and locale facts for the SDK's headers, and its gate: nothing is collected or sent
// until the program has started the SDK (after the player's consent).
public class AppUtil {
    public static String getBuildVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The system region takes precedence; the locale country is used only when it is absent.
     */
    public static String getRegion() {
        return hasSystemRegion() ? systemRegion() : Locale.getDefault().getCountry();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getAppId() {
        return AppContext.getAppId();
    }

    public static String getPackage() {
        return AppContext.getContext().getPackageName();
    }

    public static String getUid() {
        return String.valueOf(Process.myUid());
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static String getSerial() {
        return Build.SERIAL;
    }

    /**
     * True when a network connection is available.
     */
    public static boolean getNetwork() {
        return ClientInfoHeader.isNetworkConnected();
    }

    /**
     * False until the SDK has been started with a configuration.
     */
    public static boolean isInternationalBuild() {
        return OneTrack.configuration != null && OneTrack.configuration.isInternational();
    }

    /**
     * Any region other than "CN", compared without regard to case, counts as international. An
     * empty region also counts, so callers check hasSystemRegion() first.
     */
    public static boolean isInternational() {
        return !"CN".equalsIgnoreCase(systemRegion());
    }

    public static boolean hasSystemRegion() {
        return !TextUtils.isEmpty(systemRegion());
    }

    public static boolean isDebugMode() {
        return Logger2.debugMode;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isRestricted(String tag) {
        return isDisabled(tag);
    }

    /**
     * True until OneTrack.configuration is set. The tag is not used.
     */
    public static boolean isDisabled(String tag) {
        return OneTrack.configuration == null;
    }

    public static boolean check(String tag) {
        return isDisabled(tag);
    }

    // the region the system was set up for, where the system says it
    private static String systemRegion() {
        // Returns an empty string when the property is unset.
        return SystemProperties.get("ro.miui.region", "");
    }
}
