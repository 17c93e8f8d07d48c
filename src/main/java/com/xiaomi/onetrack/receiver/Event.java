/*
 * Holds one tracking event: its name, app id, channel, send status, JSON payload and two
 * timestamps. An event is filled either through Builder or through the no-argument constructor and
 * its setters. The static buildJson methods are separate from any instance. They assemble a
 * properties object of device, app and configuration data for an event. The two buildJson
 * overloads differ mainly in where the app id, channel, event time and account fields come from.
 * Keys supplies every JSON key name they write.
 */
package com.xiaomi.onetrack.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.TrackEvent;
import com.xiaomi.onetrack.http.ClientInfoHeader;
import com.xiaomi.onetrack.util.AdInfoProvider;
import com.xiaomi.onetrack.util.AppUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PreferenceStore;
import com.xiaomi.onetrack.util.UserAgentProvider;
import com.xiaomi.onetrack.util.ValueConverter;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import org.json.JSONException;
import org.json.JSONObject;

import guard.runtime.strings.decode.impl.StringDecoder;
import guard.runtime.strings.decode.impl.EmptyStub;

public class Event {

    /**
     * Status codes stored in status. They are plain ints, so nothing stops another value being
     * set.
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_SENT = 1;
    public static final int STATUS_FAILED = 2;
    private static final String TAG = null;

    private long eventTime; // 事件生成时间
    private String eventName; // 事件名称
    private String appId; // 事件appid
    private String channel; // 事件上报的渠道
    private int status; // 事件上报的状态
    private JSONObject payload; // 事件数据信息
    private long createTime; // 创建事件的时间

    /**
     * Mutable builder. Each setter returns the builder so calls can be chained. Any field left
     * unset keeps its Java default, so the status becomes 0 (STATUS_PENDING) unless setStatus is
     * called.
     */
    public static class Builder {
        private long eventTime;
        private String appId;
        private String channel;
        private String eventName;
        private int status;
        private JSONObject payload;
        private long createTime;

        /**
         * Static accessors that the private Event(Builder) constructor reads from; each returns
         * the builder's current field unchanged.
         */
        public static long getEventTime(Builder builder) {
            return builder.eventTime;
        }

        public static String getEventName(Builder builder) {
            return builder.eventName;
        }

        public static String getAppId(Builder builder) {
            return builder.appId;
        }

        public static String getChannel(Builder builder) {
            return builder.channel;
        }

        public static int getStatus(Builder builder) {
            return builder.status;
        }

        public static JSONObject getPayload(Builder builder) {
            return builder.payload;
        }

        public static long getCreateTime(Builder builder) {
            return builder.createTime;
        }

        public Builder setEventTime(long eventTime) {
            this.eventTime = eventTime;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public Builder setPayload(JSONObject payload) {
            this.payload = payload;
            return this;
        }

        /**
         * Each call makes a new Event from the builder's current values. Building twice gives two
         * events that share the same payload object.
         */
        public Event build() {
            return new Event(this);
        }
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public int getStatus() {
        return status;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * An event is valid only if its payload exists, contains both required keys, and has a
     * non-empty name and app id. Any exception is logged and treated as invalid.
     */
    public boolean isValid() {
        try {
            if (payload != null && payload.has(EmptyStub.decode(new byte[] {}, 113)) && payload.has(StringDecoder.decode(new byte[] {}, 86))) {
                // TextUtils.isEmpty is true for both null and "", so either one fails the check.
                if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(appId)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[] {}, 110), StringDecoder.decode(new byte[] {}, 23), e);
        }
        return false;
    }

    /**
     * Leaves every field at its default, so callers must set the name, app id and payload
     * themselves or isValid returns false.
     */
    public Event() {

    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Copies the builder field by field. The payload reference is shared, not cloned.
     */
    private Event(Builder builder) {
        eventTime = Builder.getEventTime(builder);
        eventName = Builder.getEventName(builder);
        appId = Builder.getAppId(builder);
        channel = Builder.getChannel(builder);
        status = Builder.getStatus(builder);
        payload = Builder.getPayload(builder);
        createTime = Builder.getCreateTime(builder);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    /**
     * Passes an empty extra, so addPluginId falls back to the configured plugin id.
     */
    public static JSONObject buildJson(String eventName, Configuration configuration, OneTrack.IEventHook hook, AdInfoProvider adInfo, boolean isLocal, boolean isAd) throws JSONException {
        return buildJson(eventName, configuration, hook, "", adInfo, isLocal, isAd);
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Builds the properties object for a named event from the configuration, the device and stored
     * preferences. When isLocal is true the whole identity block is skipped: recommend id, device
     * id, OAID, user agent, plugin id, account and ROM version are all left out. The remaining
     * device, locale, network, app, channel, mode and ad fields are always written. adInfo is
     * dereferenced without a null check, so it must not be null; hook may be null.
     */
    public static JSONObject buildJson(String eventName, Configuration configuration, OneTrack.IEventHook hook, String extra, AdInfoProvider adInfo, boolean isLocal, boolean isAd) throws JSONException {
        JSONObject propertiesJson = new JSONObject();
        Context context = AppContext.getContext();
        propertiesJson.put(Keys.EVENT_NAME, eventName);
        if (!isLocal) {
            // the system region, when available, takes precedence over the configuration
            boolean isInternational = AppUtil.hasSystemRegion() ? AppUtil.isInternational() : configuration.isInternational();
            // International events never carry the device id or OAID. They carry only a recommend
            // id, and only when the hook approves the event name and the id is non-empty.
            if (isInternational) {
                if (hook != null && hook.isRecommendEvent(eventName)) {
                    String recommendId = DeviceUtil.getRecommendId(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        propertiesJson.put(Keys.RECOMMEND_ID, recommendId);
                    }
                }
            } else {
                // Outside the international case, the device id and OAID are always written,
                // whatever their values.
                String deviceId = DeviceUtil.getDeviceId(context);
                propertiesJson.put(Keys.DEVICE_ID, deviceId);
                propertiesJson.put(Keys.OAID, OaidProvider.getInstance().getOaid(context));
            }
            propertiesJson.put(Keys.USER_AGENT, UserAgentProvider.getInstance().getUserAgent());
            // With a non-empty extra, the extra becomes the plugin id; otherwise the
            // configuration's plugin id is used.
            addPluginId(propertiesJson, configuration, extra);
            addAccountInfo(propertiesJson, context);
            propertiesJson.put(Keys.ROM_VERSION, AppUtil.getRomVersion());
        }
        propertiesJson.put(Keys.DEVICE_MODEL, DeviceUtil.getDeviceModel());
        propertiesJson.put(Keys.OS_VERSION, DeviceUtil.getOsVersion());
        propertiesJson.put(Keys.SDK_TYPE, EmptyStub.decode(new byte[] {}, 207));
        propertiesJson.put(Keys.REGION, AppUtil.getRegion());
        propertiesJson.put(Keys.LANGUAGE, AppUtil.getLanguage());
        propertiesJson.put(Keys.TIMEZONE, AppUtil.getTimeZone());
        propertiesJson.put(Keys.SDK_VERSION, AppContext.getSdkVersion());
        // Uses the time of building, not any time stored on an event, because this overload has
        // only a name.
        propertiesJson.put(Keys.EVENT_TIME, System.currentTimeMillis());
        propertiesJson.put(Keys.NETWORK, AppUtil.getNetwork());
        propertiesJson.put(Keys.EXTRA_INFO, ClientInfoHeader.getNetworkType(context).toString());
        propertiesJson.put(Keys.SERIAL, AppUtil.getSerial());
        propertiesJson.put(Keys.SDK_CHANNEL, EmptyStub.decode(new byte[] {}, 144));
        // Ad events report the configuration's ad app id; all others report its regular app id.
        // The isAd flag itself is also written further down.
        if (isAd) {
            propertiesJson.put(Keys.APP_ID, configuration.getAdEventAppId());
        } else {
            propertiesJson.put(Keys.APP_ID, configuration.getAppId());
        }
        propertiesJson.put(Keys.IS_AD, isAd);
        propertiesJson.put(Keys.PROCESS, AppContext.getProcessName());
        // An empty or null configured channel is replaced by a fixed default channel, so the
        // channel key is always present.
        String channel = !TextUtils.isEmpty(configuration.getChannel()) ? configuration.getChannel() : StringDecoder.decode(new byte[] {}, 151);
        propertiesJson.put(Keys.CHANNEL, channel);
        // A missing mode defaults to OneTrack.Mode.APP, so mode.getType() is never called on null.
        OneTrack.Mode mode = configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP;
        String modeStr = mode.getType();
        propertiesJson.put(Keys.MODE, modeStr);
        propertiesJson.put(Keys.NETWORK_INFO, ValueConverter.convert(PreferenceStore.getNetworkInfo()));
        // The debug key is only present when debug logging is on; otherwise it is absent rather
        // than false.
        if (Logger2.debugEnabled) {
            propertiesJson.put(Keys.DEBUG, true);
        }
        propertiesJson.put(Keys.AD_INFO, adInfo.getAdInfo());
        propertiesJson.put(Keys.CARRIER, DeviceUtil.getCarrier());
        propertiesJson.put(Keys.IS_LOCAL, isLocal);
        return propertiesJson;
    }

    /**
     * Same layout as the name-based overload, but taking its values from a TrackEvent. The app id,
     * channel and event time come from the event rather than from the configuration or the clock.
     * The isAd flag is only written out and does not choose the app id. The plugin id always comes
     * from the configuration. Account fields come from the event instead of stored preferences. A
     * fixed extra field is appended at the end.
     */
    public static JSONObject buildJson(TrackEvent event, Configuration configuration, 
    OneTrack.IEventHook hook, AdInfoProvider adInfo,
                                          boolean isLocal, boolean isAd) throws JSONException {
        JSONObject propertiesJson = new JSONObject();
        Context context = AppContext.getContext();
        propertiesJson.put(Keys.EVENT_NAME, event.getEventName());
        if (!isLocal) {
            boolean isInternational = AppUtil.hasSystemRegion() ? AppUtil.isInternational() : configuration.isInternational();
            if (isInternational) {
                if (hook != null && hook.isRecommendEvent(event.getEventName())) {
                    String recommendId = DeviceUtil.getRecommendId(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        propertiesJson.put(Keys.RECOMMEND_ID, recommendId);
                    }
                }
            } else {
                String deviceId = DeviceUtil.getDeviceId(context);
                propertiesJson.put(Keys.DEVICE_ID, deviceId);
                propertiesJson.put(Keys.OAID, OaidProvider.getInstance().getOaid(context));
            }
            propertiesJson.put(Keys.USER_AGENT, UserAgentProvider.getInstance().getUserAgent());
            propertiesJson.put(Keys.PLUGIN_ID, configuration.getPluginId());
            // As in addAccountInfo, the id and type are written only as a pair, so a half-set
            // account adds nothing.
            if (!TextUtils.isEmpty(event.getAccountId()) && !TextUtils.isEmpty(event.getAccountType())) {
                propertiesJson.put(Keys.ACCOUNT_ID, event.getAccountId());
                propertiesJson.put(Keys.ACCOUNT_TYPE, event.getAccountType());
            }
            propertiesJson.put(Keys.ROM_VERSION, AppUtil.getRomVersion());
        }

        propertiesJson.put(Keys.IS_AD, isAd);
        propertiesJson.put(Keys.DEVICE_MODEL, DeviceUtil.getDeviceModel());
        propertiesJson.put(Keys.OS_VERSION, DeviceUtil.getOsVersion());
        propertiesJson.put(Keys.SDK_TYPE, StringDecoder.decode(new byte[] {}, 102));
        propertiesJson.put(Keys.REGION, AppUtil.getRegion());
        propertiesJson.put(Keys.LANGUAGE, AppUtil.getLanguage());
        propertiesJson.put(Keys.TIMEZONE, AppUtil.getTimeZone());
        propertiesJson.put(Keys.SDK_VERSION, AppContext.getSdkVersion());
        // The event's own time is used; for example, an event created earlier and sent later keeps
        // its original time.
        propertiesJson.put(Keys.EVENT_TIME, event.getEventTime());
        propertiesJson.put(Keys.NETWORK, AppUtil.getNetwork());
        propertiesJson.put(Keys.EXTRA_INFO, ClientInfoHeader.getNetworkType(context).toString());
        propertiesJson.put(Keys.SERIAL, AppUtil.getSerial());
        propertiesJson.put(Keys.SDK_CHANNEL, StringDecoder.decode(new byte[] {}, 48));
        propertiesJson.put(Keys.APP_ID, event.getAppId());
        propertiesJson.put(Keys.PROCESS, AppContext.getProcessName());
        // Falls back to the same kind of fixed default as the other overload when the event's
        // channel is empty, though through a separately decoded value.
        String channel = !TextUtils.isEmpty(event.getChannel()) ? event.getChannel() : StringDecoder.decode(new byte[] {}, 78);
        propertiesJson.put(Keys.CHANNEL, channel);

        OneTrack.Mode mode = configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP;
        String modeStr = mode.getType();
        propertiesJson.put(Keys.MODE, modeStr);
        propertiesJson.put(Keys.NETWORK_INFO, ValueConverter.convert(PreferenceStore.getNetworkInfo()));
        if (Logger2.debugEnabled) {
            propertiesJson.put(Keys.DEBUG, true);
        }
        propertiesJson.put(Keys.AD_INFO, adInfo.getAdInfo());
        propertiesJson.put(Keys.CARRIER, DeviceUtil.getCarrier());
        propertiesJson.put(Keys.IS_LOCAL, isLocal);
        propertiesJson.put(Keys.EXTRA,
                StringDecoder.decode(new byte[] {}, 252));
        return propertiesJson;
    }

    /**
     * Reads the account from stored preferences. Both the id and the type must be non-empty, or
     * neither key is written. The context parameter is not read.
     */
    private static void addAccountInfo(JSONObject propertiesJson, Context context) throws JSONException {
        String accountId = PreferenceStore.getAccountId();
        String accountType = PreferenceStore.getAccountType();
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(accountType)) {
            propertiesJson.put(Keys.ACCOUNT_ID, accountId);
            propertiesJson.put(Keys.ACCOUNT_TYPE, accountType);
        }
    }

    /**
     * For example, extra "" falls back to configuration.getPluginId(), while any non-empty extra
     * replaces the configured id.
     */
    private static void addPluginId(JSONObject propertiesJson, Configuration configuration, String extra) throws JSONException {
        if (!TextUtils.isEmpty(extra)) {
            propertiesJson.put(Keys.PLUGIN_ID, extra);
        } else {
            propertiesJson.put(Keys.PLUGIN_ID, configuration.getPluginId());
        }
    }

    /**
     * JSON key names shared by both buildJson overloads and by isValid's payload checks. They are
     * static but not final, so any change affects every event built afterwards. With org.json,
     * putting the same key twice keeps only the last value.
     */
    public static class Keys {
        public static String EVENT_NAME = EmptyStub.decode(new byte[] {}, 71);
        public static String DEVICE_ID = EmptyStub.decode(new byte[] {}, 78);
        public static String OAID = StringDecoder.decode(new byte[] {}, 152);
        public static String CLIENT_ID = EmptyStub.decode(new byte[] {}, 179);
        public static String RECOMMEND_ID = EmptyStub.decode(new byte[] {}, 5);
        public static String SESSION_ID = EmptyStub.decode(new byte[] {}, 243);
        public static String USER_AGENT = EmptyStub.decode(new byte[] {}, 13);
        public static String DEVICE_MODEL = EmptyStub.decode(new byte[] {}, 198);
        public static String OS_VERSION = EmptyStub.decode(new byte[] {}, 62);
        public static String SDK_TYPE = EmptyStub.decode(new byte[] {}, 191);
        public static String REGION = EmptyStub.decode(new byte[] {}, 255);
        public static String LANGUAGE = EmptyStub.decode(new byte[] {}, 252);
        public static String TIMEZONE = StringDecoder.decode(new byte[] {}, 207);
        public static String APP_ID = EmptyStub.decode(new byte[] {}, 167);
        public static String SDK_VERSION = StringDecoder.decode(new byte[] {}, 130);
        public static String PROCESS = EmptyStub.decode(new byte[] {}, 100);
        public static String CHANNEL = EmptyStub.decode(new byte[] {}, 29);
        public static String EVENT_TIME = EmptyStub.decode(new byte[] {}, 144);
        public static String NETWORK = EmptyStub.decode(new byte[] {}, 158);
        public static String EXTRA_INFO = StringDecoder.decode(new byte[] {}, 156);
        public static String SERIAL = EmptyStub.decode(new byte[] {}, 72);
        public static String PLUGIN_ID = StringDecoder.decode(new byte[] {}, 0);
        public static String SDK_CHANNEL = StringDecoder.decode(new byte[] {}, 52);
        public static String ACCOUNT_ID = EmptyStub.decode(new byte[] {}, 186);
        public static String ACCOUNT_TYPE = StringDecoder.decode(new byte[] {}, 233);
        public static String ROM_VERSION = StringDecoder.decode(new byte[] {}, 121);
        public static String MODE = StringDecoder.decode(new byte[] {}, 193);
        public static String NETWORK_INFO = EmptyStub.decode(new byte[] {}, 20);
        public static String DEBUG = EmptyStub.decode(new byte[] {}, 59);
        public static String AD_INFO = EmptyStub.decode(new byte[] {}, 131);
        public static String CARRIER = StringDecoder.decode(new byte[] {}, 235);
        public static String IS_AD = EmptyStub.decode(new byte[] {}, 103);
        public static String IS_LOCAL = EmptyStub.decode(new byte[] {}, 184);
        public static String CATEGORY = EmptyStub.decode(new byte[] {}, 198);
        public static String EXTRA = StringDecoder.decode(new byte[] {}, 67);
    }
}
