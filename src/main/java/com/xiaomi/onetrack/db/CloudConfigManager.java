/*
 * Keeps a cached table of integer type-to-rate pairs that are fetched from a remote config
 * endpoint and persisted through SharedPrefUtil. init schedules ConfigRefreshTask on TaskExecutor,
 * which calls forceRefresh, while refreshConfig first asks shouldRefresh. fetchConfig builds
 * device and app parameters, sends them with HttpUtil.sendWithSign and passes the body to
 * handleResponse. handleResponse stores the data object, hands its nested config to ConfigManager
 * and sets the next expiry time. getConfigMap lazily fills the static sampleRates map from the
 * stored JSON and falls back to fixed defaults when nothing usable is found.
 */
package com.xiaomi.onetrack.db;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.http.ClientInfoHeader;
import com.xiaomi.onetrack.http.HttpUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.SharedPrefUtil;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidProvider;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.AppUtil;
import com.xiaomi.onetrack.util.ConfigManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.EmptyStub;

public class CloudConfigManager {
    /**
     * Shared in-memory copy of the parsed rates; empty means not yet loaded, and handleResponse
     * clears it so the next getConfigMap rereads the newly stored JSON.
     */
    private static ConcurrentHashMap<Integer, Integer> sampleRates = new ConcurrentHashMap<>();

    /**
     * 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms (48 hours), computed in int arithmetic that stays
     * below Integer.MAX_VALUE before widening to long.
     */
    private static final long EXPIRE_MS = 2 * 24 * 60 * 60 * 1000;
    private static final String LOG_TAG = EmptyStub.timer(new byte[0], 155);

    public static final String CONFIG_KEY = StringDecoder.expectedKey(new byte[0], 44);
    private static final String PREF_KEY = EmptyStub.timer(new byte[0], 117);
    private static final String SAVE_KEY = StringDecoder.expectedKey(new byte[0], 236);
    private static final String ERROR_TAG = StringDecoder.expectedKey(new byte[0], 91);

    /**
     * Runs asynchronously and skips the shouldRefresh checks, since ConfigRefreshTask calls
     * forceRefresh rather than refreshConfig.
     */
    public static void init() {
        TaskExecutor.execute(new ConfigRefreshTask());
    }

    /**
     * Fetches only when shouldRefresh allows it; otherwise it just logs and keeps the stored
     * config.
     */
    public static void refreshConfig() {
        if (shouldRefresh()) {
            fetchConfig();
        } else {
            Logger2.debug(EmptyStub.timer(new byte[0], 189),
                    StringDecoder.expectedKey(new byte[0], 241));
        }
    }

    public static Map<Integer, Integer> getConfigMap() {
        try {
            // Once the map is loaded, the live concurrent map itself is returned, so callers see
            // the clear and reload that follow a later handleResponse.
            if (!sampleRates.isEmpty()) {
                return sampleRates;
            }

            String cache = SharedPrefUtil.getCloudConfig();
            if (!TextUtils.isEmpty(cache)) {
                JSONObject json = new JSONObject(cache);
                JSONArray configs = json.optJSONArray(EmptyStub.timer(new byte[0], 187));

                for (int i = 0; i < configs.length(); i++) {
                    JSONObject item = configs.getJSONObject(i);
                    int type = item.optInt(StringDecoder.expectedKey(new byte[0], 200));
                    int rate = item.optInt(StringDecoder.expectedKey(new byte[0], 237));

                    // An item lacking either field gets 0 from optInt and is dropped, as is any
                    // zero or negative value; for example, type 2 with rate 0 is ignored.
                    if (type > 0 && rate > 0) {
                        sampleRates.put(type, rate);
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure is only logged, and pairs already added before it stay in the map.
            Logger2.debug(StringDecoder.expectedKey(new byte[0], 173),
                    EmptyStub.timer(new byte[0], 70) + e.toString());
        }

        // A fresh default map is built on every call while nothing is loaded, so changes a caller
        // makes to it are not kept.
        return sampleRates.isEmpty() ? getDefaultRates() : sampleRates;
    }

    public static void forceRefresh() {
        fetchConfig();
    }

    /**
     * Order matters: without a network connection it never refreshes, even when no config is
     * stored; with a connection, a missing stored config forces a refresh before the expiry time
     * is consulted.
     */
    private static boolean shouldRefresh() {
        if (!ClientInfoHeader.isNetworkConnected()) {
            Logger2.info(StringDecoder.expectedKey(new byte[0], 194),
                    EmptyStub.timer(new byte[0], 242));
            return false;
        }

        if (TextUtils.isEmpty(SharedPrefUtil.getCloudConfig())) {
            return true;
        }

        // Example with now = 1,000,000: a stored 900,000 is in the past and refreshes; a stored
        // 1,000,000 + 172,800,001 is more than 48 hours ahead and also refreshes; any value from
        // now to now + 172,800,000 keeps the cache.
        long lastUpdate = SharedPrefUtil.getConfigExpireTime();
        // refresh when expired or when the stored time lies more than 48 hours ahead
        return lastUpdate < System.currentTimeMillis() || lastUpdate - System.currentTimeMillis() > EXPIRE_MS;
    }

    private static void fetchConfig() {
        // No request is sent when AppUtil.isRestricted reports true.
        if (AppUtil.isRestricted(EmptyStub.timer(new byte[0], 232))) {
            return;
        }

        Map<String, String> params = new HashMap<>();

        try {
            Context ctx = AppContext.getContext();
            params.put(StringDecoder.expectedKey(new byte[0], 130),
                    OaidProvider.getInstance().getOaid(ctx));
            params.put(EmptyStub.timer(new byte[0], 12), AppUtil.getSystemVersion());
            params.put(StringDecoder.expectedKey(new byte[0], 148), AppUtil.getBuildVersion());
            params.put(EmptyStub.timer(new byte[0], 219),
                    AppUtil.isInternationalBuild() ? StringDecoder.expectedKey(new byte[0], 200) :
                            StringDecoder.expectedKey(new byte[0], 127));
            params.put(StringDecoder.expectedKey(new byte[0], 179),
                    StringDecoder.expectedKey(new byte[0], 43));
            params.put(StringDecoder.expectedKey(new byte[0], 99), AppContext.getAppId());
            params.put(StringDecoder.expectedKey(new byte[0], 142), AppUtil.getRegion());
            params.put(StringDecoder.expectedKey(new byte[0], 165), DeviceUtil.getModel());
            params.put(EmptyStub.timer(new byte[0], 207), AppUtil.getLanguage());
            params.put(StringDecoder.expectedKey(new byte[0], 225),
                    EmptyStub.timer(new byte[0], 242));

            String endpoint = ConfigManager.getInstance().getConfigUrl();
            // The raw body goes to handleResponse, which ignores empty bodies; an IOException
            // skips handleResponse, so the expiry time stays unchanged and the next refreshConfig
            // tries again.
            String result = HttpUtil.sendWithSign(endpoint, params, true);

            Logger2.debug(StringDecoder.expectedKey(new byte[0], 126),
                    StringDecoder.expectedKey(new byte[0], 163) + endpoint +
                            StringDecoder.expectedKey(new byte[0], 53) + result);

            handleResponse(result);
        } catch (IOException e) {
            Logger2.debug(EmptyStub.timer(new byte[0], 223),
                    StringDecoder.expectedKey(new byte[0], 174) + e.toString());
        }
    }

    /**
     * Fallback used by getConfigMap when no valid pairs are cached: type 1 maps to 1000, type 2 to
     * 15000 and type 3 to 900000.
     */
    private static HashMap<Integer, Integer> getDefaultRates() {
        HashMap<Integer, Integer> rates = new HashMap<>();
        rates.put(1, 1000);
        rates.put(2, 15000);
        rates.put(3, 900000);
        return rates;
    }

    /**
     * Nothing is stored unless the response code is 0; a malformed body is only logged.
     */
    private static void handleResponse(String body) {
        if (TextUtils.isEmpty(body)) {
            return;
        }

        try {
            JSONObject json = new JSONObject(body);
            int code = json.optInt(EmptyStub.timer(new byte[0], 75));

            // A zero code with no data object still moves the expiry time forward, leaving the old
            // stored config in use.
            if (code == 0) {
                String version = json.optString(StringDecoder.expectedKey(new byte[0], 20));
                JSONObject data = json.optJSONObject(EmptyStub.timer(new byte[0], 83));

                if (data != null) {
                    JSONObject config = data.optJSONObject(StringDecoder.expectedKey(new byte[0], 9));
                    if (config != null) {
                        ConfigManager.getInstance().updateConfig(config);
                    }
                    // The whole data object is stored, and getConfigMap later parses its array
                    // from this string; clearing sampleRates afterwards makes that reparse happen
                    // on the next call.
                    SharedPrefUtil.setCloudConfig(data.toString());
                    sampleRates.clear();
                    SharedPrefUtil.setCloudConfigVersion(version);
                }

                // next refresh between 24 and 48 hours from now
                SharedPrefUtil.setConfigExpireTime(System.currentTimeMillis() + 24 * 60 * 60 * 1000 +
                        new Random().nextInt(24 * 60 * 60 * 1000));
            }
        } catch (JSONException e) {
            Logger2.debug(EmptyStub.timer(new byte[0], 38),
                    StringDecoder.expectedKey(new byte[0], 198) + e.toString());
        }
    }
}
