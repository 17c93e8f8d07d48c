/*
 * Wraps a native lookup so Java code can fetch configuration strings by key, returning an empty
 * string when the native side gives null or the page state is not ready. getDefaultConfig and
 * getJsonValue both go through requestResult. getJsonValue parses the returned text as a JSON
 * object and pulls one field out as a string. One static callback can be registered and fired
 * separately, and init only forwards to NativeBridge.initNative.
 */
package com.config;

import android.text.TextUtils;

import com.nativebridge.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

import core.support.support.common.common.StringDecoder;
import core.support.support.common.common.TextDecoder;
import core.runtime.support.support.common.PageState;
import core.runtime.support.common.log.Logger2;

public final class ConfigHelper {
    private ConfigHelper() {
    }

    /**
     * Holds one listener only: a later setCallback replaces the earlier one, and null is accepted.
     */
    private static Callback callback;
    public static native String DXMVAJEISxkPQ(String str);

    // Asks the native layer for the value of the given key; empty when not ready or null.
    public static String requestResult(String cfgKey) {
        String sb = StringDecoder.decode(new byte[]{}, 56) + cfgKey;
        Logger2.write(TextDecoder.decode(new byte[]{}, 244), sb);

        // The readiness check comes before the native call, so no native lookup happens while the
        // page state is not ready.
        if (!(PageState.current().isReady())) {
            return "";
        }

        String decrypt = DXMVAJEISxkPQ(cfgKey);
        StringBuilder sb2 = new StringBuilder();
        sb2.append(TextDecoder.decode(new byte[]{}, 228));
        sb2.append(cfgKey);
        sb2.append(StringDecoder.decode(new byte[]{}, 151));
        sb2.append(decrypt);
        Logger2.write(StringDecoder.decode(new byte[]{}, 125), sb2.toString());

        // Null is mapped to an empty string, so callers can test the result with TextUtils.isEmpty
        // alone.
        return decrypt == null ? "" : decrypt;
    }

    public static String getDefaultConfig() {
        return requestResult(TextDecoder.decode(new byte[]{}, 18));
    }

    public static void init() {
        NativeBridge.initNative();
    }

    public static void setCallback(Callback callback) {
        ConfigHelper.callback = callback;
    }

    public static void fireCallback() {
        // Firing with no callback registered does nothing.
        if (callback != null) {
            callback.onReady();
        }
    }

    // Reads one entry of the JSON object returned by the native layer.
    public static String getJsonValue(String key) {
        String result = requestResult(StringDecoder.decode(new byte[]{}, 202));
        // An empty result, a missing key or malformed JSON all leave this empty string as the
        // answer. A parse error is printed, not rethrown.
        String value = "";
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                if (obj.has(key)) {
                    // String.valueOf gives the text form of any JSON type, e.g. the number 3
                    // becomes "3".
                    value = String.valueOf(obj.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(TextDecoder.decode(new byte[]{}, 2));
        sb.append(key);
        sb.append(TextDecoder.decode(new byte[]{}, 1));
        sb.append(value);
        Logger2.write(StringDecoder.decode(new byte[]{}, 151), sb.toString());

        return value;
    }

    public interface Callback {
        void onReady();
    }
}
