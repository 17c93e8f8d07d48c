package com.xiaomi.onetrack.util;

import android.content.Context;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.http.ClientInfoHeader;
import com.xiaomi.onetrack.receiver.AppContext;

import java.util.HashMap;
import java.util.Map;

// What an event's common header says about the player's account and the network.
public class PreferenceStore {
    /**
     * An empty string, not null, when no account has been stored; getAccountType does the same.
     */
    public static String getAccountId() {
        return SharedPrefUtil.prefs().getString("account_id", "");
    }

    public static String getAccountType() {
        return SharedPrefUtil.prefs().getString("account_type", "");
    }

    public static Map<String, Object> getNetworkInfo() {
        Context context = AppContext.getContext();
        OneTrack.NetType type = ClientInfoHeader.getNetworkType(context);
        Map<String, Object> info = new HashMap<>();
        info.put("type", type.toString());
        // UNKNOWN counts as not connected, just like NOT_CONNECTED, so an undetermined network
        // reports false.
        info.put("connected", type != OneTrack.NetType.NOT_CONNECTED && type != OneTrack.NetType.UNKNOWN);
        return info;
    }
}
