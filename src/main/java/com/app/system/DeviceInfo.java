package com.app.system;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;

import com.evvono.AccountStore;

import org.json.JSONObject;

import ad.core.app.App;
import app.async.task.dispatch.crypto.Encoder;
import app.channel.reader.ChannelReader;
import app.sdk.core.common.config.AppConfig;
import app.sdk.core.impl.support.PrefsStore;

// What the device and the install report about themselves.
public class DeviceInfo {
    public static final String TOKEN = "account_token";

    public static String getWifiSsid() {
        WifiManager wifi = (WifiManager) App.get().getSystemService(Context.WIFI_SERVICE);
        // getConnectionInfo may return null, which gives an empty result below.
        WifiInfo info = wifi.getConnectionInfo();
        // Android reports the SSID wrapped in double quotes; they are stripped.
        return info == null ? "" : info.getSSID().replace("\"", "");
    }

    public static int getMusicVolume() {
        AudioManager audio = (AudioManager) App.get().getSystemService(Context.AUDIO_SERVICE);
        // The music stream's current step, not a percent; the step count varies by device.
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    // a BatteryManager.BATTERY_STATUS_* value, -1 when the system has not said
    public static int getBatteryStatus() {
        // A null receiver reads the sticky battery intent once without registering anything.
        Intent battery = App.get().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
    }

    // percent
    public static int getBatteryLevel() {
        BatteryManager battery = (BatteryManager) App.get().getSystemService(Context.BATTERY_SERVICE);
        return battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    // the channel the app was installed from
    public static String getChannel() {
        return ChannelReader.getInstance().getChannel(App.get());
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // the hash of the app's signing certificate
    public static String getAppSignature() {
        try {
            Signature[] signatures = App.get().getPackageManager()
                    .getPackageInfo(App.get().getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first signature is hashed; empty when none are reported.
            return signatures == null || signatures.length == 0 ? "" : Encoder.digest(signatures[0].toCharsString());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceHashCode() {
        // Hex of a 32-bit String hash, so two devices can share a value.
        return Integer.toHexString((Build.BRAND + Build.MODEL + getAndroidId()).hashCode());
    }

    // the account's token, once a sign-in gave one
    public static String getAccountToken() {
        // Empty string until a token is stored under TOKEN.
        return PrefsStore.getString(TOKEN, "");
    }

    // 1 when the ads run in debug mode ("ads": "debug" in app_config.json)
    public static int getAdsDebugFlag() {
        JSONObject ads = AppConfig.getInstance().config.optJSONObject("ads");
        // optInt gives 0 when the key is missing or not a number.
        return ads != null ? ads.optInt("debug") : 0;
    }

    // the account last registered on this device
    public static String getLastAccount() {
        // Reads the "last" key that AccountStore.saveAccount writes.
        return App.get().getSharedPreferences(AccountStore.PREFS, Context.MODE_PRIVATE).getString("last", "");
    }
}
