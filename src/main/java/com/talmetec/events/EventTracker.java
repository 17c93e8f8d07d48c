package com.talmetec.events;

import android.text.TextUtils;

import com.config.ConfigHelper;
import com.milevio.hub.AnalyticsHub;

import java.util.HashMap;
import java.util.Map;

import sdk.bridge.bridge.api.api.KeyDecoder;
import sdk.bridge.bridge.api.api.StringDecoder;
import sdk.common.bridge.bridge.api.ActivityHolder;

public final class EventTracker {
	private EventTracker() {
	}

	private static boolean debugFlag;

	public static void readDebugFlag() {
		boolean z = debugFlag;
	}

	public static void reportDeviceEvent(String str) {
		try {
			if (TextUtils.equals(str, StringDecoder.decode(new byte[]{}, 103))) {
				HashMap<String, String> hashMap = new HashMap<>();
				try {
					hashMap.put(KeyDecoder.decode(new byte[]{}, 80), ConfigHelper.getJsonValue(StringDecoder.decode(new byte[]{}, 75)));
					hashMap.put(StringDecoder.decode(new byte[]{}, 162), ConfigHelper.getJsonValue(KeyDecoder.decode(new byte[]{}, 186)));
					hashMap.put(StringDecoder.decode(new byte[]{}, 47), ConfigHelper.getJsonValue(StringDecoder.decode(new byte[]{}, 175)));
					hashMap.put(StringDecoder.decode(new byte[]{}, 47), ConfigHelper.getJsonValue(KeyDecoder.decode(new byte[]{}, 202)));
					AnalyticsHub.getInstance().event(ActivityHolder.getCurrent().getApplication(), str, hashMap);
					return;
				} catch (Throwable th) {
					th.printStackTrace();
					return;
				}
			}
			AnalyticsHub.getInstance().event(ActivityHolder.getCurrent().getApplication(), str);
		} catch (Throwable th2) {
			th2.printStackTrace();
		}
	}

	public static void trackEvent(String str, Map<String, ?> map) {
		try {
			HashMap<String, String> hashMap = new HashMap<>();
			if (map != null) {
				for (String str2 : map.keySet()) {
					hashMap.put(str2, "" + map.get(str2));
				}
			}
			AnalyticsHub.getInstance().event(ActivityHolder.getCurrent().getApplication(), str, hashMap);
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	public static void sendEvent(String str, HashMap<String, String> hashMap) {
		try {
			AnalyticsHub.getInstance().event(ActivityHolder.getCurrent().getApplication(), str, hashMap);
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

}
