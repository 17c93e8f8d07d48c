/*
 * Sends analytics events through the AnalyticsHub singleton, using the application of the activity
 * held by ActivityHolder as the context. Every public method catches any Throwable and prints it,
 * so a failure, such as having no current activity, never reaches the caller. The one static field
 * is never assigned here, so it keeps its default value of false.
 */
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

	/**
	 * When eventId matches one decoded identifier, the event is sent with config values taken from
	 * ConfigHelper under decoded keys. Any other id is sent with no parameters.
	 */
	public static void reportDeviceEvent(String eventId) {
		try {
			if (TextUtils.equals(eventId, StringDecoder.decode(new byte[]{}, 103))) {
				HashMap<String, String> hashMap = new HashMap<>();
				try {
					hashMap.put(KeyDecoder.decode(new byte[]{}, 80), ConfigHelper.getJsonValue(StringDecoder.decode(new byte[]{}, 75)));
					hashMap.put(StringDecoder.decode(new byte[]{}, 162), ConfigHelper.getJsonValue(KeyDecoder.decode(new byte[]{}, 186)));
					hashMap.put(StringDecoder.decode(new byte[]{}, 47), ConfigHelper.getJsonValue(StringDecoder.decode(new byte[]{}, 175)));
					hashMap.put(StringDecoder.decode(new byte[]{}, 47), ConfigHelper.getJsonValue(KeyDecoder.decode(new byte[]{}, 202)));
					AnalyticsHub.getInstance().event(ActivityHolder.getCurrent().getApplication(), eventId, hashMap);
					// Returning here keeps the parameterless send below from running, so the event
					// is sent only once.
					return;
				} catch (Throwable th) {
					th.printStackTrace();
					return;
				}
			}
			AnalyticsHub.getInstance().event(ActivityHolder.getCurrent().getApplication(), eventId);
		} catch (Throwable th2) {
			th2.printStackTrace();
		}
	}

	/**
	 * Flattens each value to a String by concatenating it with an empty string, so a null value
	 * becomes the text "null". A null map sends an empty parameter map.
	 */
	public static void trackEvent(String eventId, Map<String, ?> map) {
		try {
			HashMap<String, String> hashMap = new HashMap<>();
			if (map != null) {
				for (String key : map.keySet()) {
					hashMap.put(key, "" + map.get(key));
				}
			}
			AnalyticsHub.getInstance().event(ActivityHolder.getCurrent().getApplication(), eventId, hashMap);
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Sends the caller's map unchanged, without copying or converting it.
	 */
	public static void sendEvent(String eventId, HashMap<String, String> hashMap) {
		try {
			AnalyticsHub.getInstance().event(ActivityHolder.getCurrent().getApplication(), eventId, hashMap);
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

}
