package com.app.system;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import ad.core.app.App;

// What the device reports about its network, sound and battery.
public class DeviceInfo {
    public static String getWifiSsid() {
        WifiManager wifi = (WifiManager) App.get().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info == null ? "" : info.getSSID().replace("\"", "");
    }

    public static int getMusicVolume() {
        AudioManager audio = (AudioManager) App.get().getSystemService(Context.AUDIO_SERVICE);
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    // a BatteryManager.BATTERY_STATUS_* value, -1 when the system has not said
    public static int getBatteryStatus() {
        Intent battery = App.get().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
    }

    // percent
    public static int getBatteryLevel() {
        BatteryManager battery = (BatteryManager) App.get().getSystemService(Context.BATTERY_SERVICE);
        return battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
