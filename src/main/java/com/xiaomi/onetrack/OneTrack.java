package com.xiaomi.onetrack;

import android.content.Context;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.cache.EventCache;
import com.xiaomi.onetrack.db.CloudConfigManager;
import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.receiver.Event;
import com.xiaomi.onetrack.receiver.EventDispatcher;
import com.xiaomi.onetrack.receiver.ReceiverRegistrar;
import com.xiaomi.onetrack.util.AdInfoProvider;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import guard.runtime.strings.decode.impl.EmptyStub;
import guard.runtime.strings.decode.impl.StringDecoder;

/**
 * The event SDK's facade. init starts it (the program does so once the player has agreed to the privacy
 * notice); track records an event: its common header and its parameters go to the event store, from
 * which they are uploaded to the collector. Events tracked before init wait in the offline cache and are
 * replayed by init.
 */
public class OneTrack {
    private static final String TAG = "OneTrack";
    /**
     * Volatile because record reads it without the lock. Null means not started.
     */
    public static volatile Configuration configuration;

    public enum NetType {
        UNKNOWN, NOT_CONNECTED, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET
    }

    public enum Mode {
        APP("app"), PLUGIN("plugin");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    public static synchronized void init(Context context, Configuration config) {
        // A second init is ignored, even with a different configuration.
        if (configuration != null) {
            return;
        }
        AppContext.init(context, config);
        // Set before the cached events are replayed, so they take the live path instead of going
        // back into the cache.
        configuration = config;
        ReceiverRegistrar.initialize(context);
        CloudConfigManager.init();
        Logger2.info(TAG, "started for app " + config.getAppId() + ", collector " + config.getServer());
        EventCache.uploadCached(new EventCallback() {
            @Override
            public void onEvent(String eventName, String data) {
                try {
                    record(eventName, new JSONObject(data));
                } catch (JSONException e) {
                    // An unreadable cached event is logged and dropped.
                    Logger2.error(TAG, "cached event " + eventName + " unreadable", e);
                }
            }
        });
    }

    public static void track(String eventName, Map<String, Object> params) {
        // The parameters are copied into JSON at the call, so later changes to the map are not
        // recorded.
        record(eventName, new JSONObject(params));
    }

    private static void record(final String eventName, final JSONObject params) {
        // Read once, so the whole event uses one configuration even if init runs meanwhile.
        final Configuration config = configuration;
        if (config == null) {
            Logger2.info(TAG, "event " + eventName + " " + params + " kept in the offline cache until the start");
            // Kept as text; init parses it back when it replays the cache.
            EventCache.postCacheEvent(eventName, params.toString());
            return;
        }
        // the header asks for the OAID, which must not be read on the main thread
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject event = new JSONObject();
                    // The event has two parts: the common header built by Event.buildJson, and the
                    // parameters.
                    event.put(EmptyStub.decode(new byte[]{}, 113), Event.buildJson(eventName, config, null, new AdInfoProvider() {
                        @Override
                        public Object getAdInfo() {
                            // Ad data in the header carries the ad-event app id.
                            return config.getAdEventAppId();
                        }
                    }, false, false));
                    event.put(StringDecoder.decode(new byte[]{}, 86), params);
                    Logger2.info(TAG, "event " + eventName + " " + params + " goes to the event store");
                    EventDispatcher.saveEvent(config.getAppId(), eventName, config.getChannel(), event.toString());
                } catch (Exception e) {
                    Logger2.error(TAG, "event " + eventName + " not recorded", e);
                }
            }
        });
    }
}
