package analytics.sdk.bridge.app.report;

import android.os.Build;
import android.text.TextUtils;

import com.zentetor.tysj.mi.BuildConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import analytics.sdk.bridge.app.store.EventStore;
import analytics.sdk.common.data.log.PrefsStore;
import app.sdk.core.common.config.AppConfig;

// The in-house reporter: its settings, the data added to every event, and the direct sends.
public class InHouseReporter {
    /**
     * The prefs key under which commonData is kept as JSON between runs.
     */
    public static final String COMMON = "analytics_common";
    public static InHouseReporter instance;
    public final HashMap<String, Integer> config = new HashMap<>();
    // data added to every event
    public HashMap commonData = new HashMap();

    public static synchronized InHouseReporter getInstance() {
        if (instance == null) {
            instance = new InHouseReporter();
        }
        return instance;
    }

    public void setConfig(String key, int value) {
        config.put(key, value);
    }

    // 1 while there is a collector to report to, else 0
    public int getState() {
        // Read on every call; an absent or empty "collector" gives 0.
        return TextUtils.isEmpty(AppConfig.getInstance().config.optString("collector")) ? 0 : 1;
    }

    // the data added to every event, as an earlier run kept it
    @SuppressWarnings("unchecked")
    public void load() {
        try {
            // Nothing kept yet reads as "{}". A corrupt value is printed and commonData is left as
            // it was.
            JSONObject kept = new JSONObject(PrefsStore.getString(COMMON, "{}"));
            for (Iterator<String> keys = kept.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Kept values overwrite current ones with the same key, so loading twice gives the
                // same map.
                commonData.put(key, kept.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public void keep(Map<String, ?> data) {
        commonData.putAll(data);
        // The whole merged map is stored, not only data, so the kept copy matches commonData.
        PrefsStore.putString(COMMON, new JSONObject(commonData).toString());
    }

    public void start() {
        EventStore.getInstance().flush();
    }

    public void loadAll() {
        load();
        start();
    }

    public void trackPage(String pageName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", pageName);
        EventStore.getInstance().sendNow("page", params);
    }

    public void sendMap(Map<String, Object> params) {
        EventStore.getInstance().sendNow("map", params);
    }

    public void sendHeaders(String key, HashMap<String, String> values) {
        EventStore.getInstance().sendNow(key, values);
    }

    /**
     * Always {"count": count}, whatever the event type; for example, count 0 gives {"count": 0}.
     */
    public Map<String, Object> getParams(String eventType, int count) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("count", count);
        return params;
    }

    // the device and the build, for every event
    public Object buildInfo(String key, int version) {
        // The key is not part of the result; only the version differs between calls.
        return Build.MODEL + "/" + Build.VERSION.SDK_INT + "/" + BuildConfig.VERSION_NAME + "/" + version;
    }
}
