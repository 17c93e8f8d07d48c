package com.xiaomi.onetrack.receiver;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.xiaomi.onetrack.Configuration;

import ad.core.app.App;

// The app the SDK works for: its context and the ids the Configuration gives, set when the SDK starts.
// Before that (events kept in the offline cache) the context is the program's Application.
public class AppContext {
    public static final String SDK_VERSION = "1.0.0";
    public static Context context;
    private static Configuration configuration;

    public static void init(Context appContext, Configuration config) {
        // The application context is kept, not the one passed in, so no Activity is held.
        context = appContext.getApplicationContext();
        configuration = config;
    }

    public static Context getContext() {
        // Falls back to the program's Application until init() has run.
        return context != null ? context : App.get();
    }

    public static Context getAppContext() {
        return getContext();
    }

    /**
     * Requires init(); before it, configuration is null.
     */
    public static String getAppId() {
        return configuration.getAppId();
    }

    public static String getChannel() {
        return configuration.getChannel();
    }

    /**
     * Returns an empty string if the package cannot be found.
     */
    public static String getAppVersion() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // the app and its version, sent as a header with each upload
    public static String getInfo() {
        // For example "com.example.app/1.2.0".
        return getContext().getPackageName() + "/" + getAppVersion();
    }

    public static String getProcessName() {
        // On API 28 and later this is the actual process name. Before that every process reports
        // the package name.
        return Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : getContext().getPackageName();
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
