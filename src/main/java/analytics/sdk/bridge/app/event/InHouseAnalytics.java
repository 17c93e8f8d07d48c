/*
 * A singleton entry point for in-house event analytics. init wires up the reporter, policy, clock,
 * store and timers. The Activity callbacks measure the time from the first IBase Activity creation
 * to the next IBase resume. trackEvent sends each custom event through policy filtering and
 * common-parameter filling, then either sends it at once or stores it. The shared startTime field
 * links the creation and resume callbacks, and it is 0 whenever no timing is running.
 */
package analytics.sdk.bridge.app.event;

import android.app.Activity;
import android.content.Context;

import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import analytics.sdk.bridge.app.LaunchRecorder;
import analytics.sdk.bridge.app.report.InHouseReporter;
import analytics.sdk.bridge.app.store.EventStore;
import analytics.sdk.common.data.log.SessionClock;
import analytics.sdk.common.data.log.Logger2;
import analytics.sdk.common.data.log.PrefsStore;
import analytics.util.text.codec.impl.Strings;
import analytics.util.text.codec.impl.Texts;

public class InHouseAnalytics {

    /**
     * Created lazily by getInstance on first call and shared by all callers afterwards.
     */
    public static InHouseAnalytics instance;

    public Context context; // 全局上下文
    /**
     * Set by onActivityCreated (IBase only) or updateTimes, and reset to 0 by onActivityResumed
     * once the duration is taken.
     */
    public long startTime = 0; // 计时起点（毫秒）
    /**
     * Written only by updateTimes in this class.
     */
    public long lastUpdateTime = 0; // 最近一次更新的时间（毫秒）

    public static InHouseAnalytics getInstance() {
        if (instance == null) {
            instance = new InHouseAnalytics();
        }
        return instance;
    }

    /**
     * Activity创建时记录日志
     */
    public void onActivityCreated(Activity act) {
        Logger2.log(Texts.decrypt(new byte[]{}, 242), Texts.decrypt(new byte[]{}, 160) + act.getLocalClassName());
        // 仅 IBase 类型且尚未开始计时时记录起点
        if (act instanceof IBase && startTime == 0) {
            // The start point is taken once, and later creations do not move it until a resume
            // resets it to 0.
            startTime = SessionClock.getInstance().now().getTime();
        }
    }

    /**
     * 手动统计页面访问
     */
    public void trackPage(String pageName) {
        InHouseReporter.getInstance().trackPage(pageName);
    }

    /**
     * 初始化
     */
    public void init(Context ctx) {
        Logger2.log(Strings.decrypt(new byte[]{}, 162), Texts.decrypt(new byte[]{}, 220));
        // The context is stored before the setup steps, so it is kept even if one of them throws.
        this.context = ctx;
        // The steps run in this fixed order, and a Throwable from any of them skips the rest, is
        // logged, and init still returns normally.
        try {
            InHouseReporter.getInstance().setConfig(Strings.decrypt(new byte[]{}, 152), 0);
            EventPolicy.getInstance().startUp();
            SessionClock.getInstance().updateTimes();
            EventStore.getInstance().init(ctx);
            LaunchRecorder.getInstance().saveFirstLaunchTime();
            EventTiming.getInstance().loadCommonData();
            StatsTimer.getInstance().start();
            InHouseReporter.getInstance().load();
            InHouseReporter.getInstance().start();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.log(Strings.decrypt(new byte[]{}, 153), Texts.decrypt(new byte[]{}, 62) + e);
        }
    }

    /**
     * 保存字符串值
     */
    public void saveString(String key) {
        // The argument is stored as the value under a fixed preference key.
        PrefsStore.putString(Strings.decrypt(new byte[]{}, 103), key);
    }

    /**
     * 手动发送自定义事件
     *
     * @param params 事件参数
     */
    public void trackMap(Map<String, Object> params) {
        InHouseReporter.getInstance().sendMap(params);
    }

    /**
     * 保存首次启动时间（已有值则不更新）
     */
    public void saveFirstLaunchTime() {
        // A stored 0 (the default) means no time yet, so once a nonzero time is saved it is never
        // overwritten.
        if (PrefsStore.getLong(Texts.decrypt(new byte[]{}, 225), 0) != 0) {
            return;
        }
        PrefsStore.putLong(Strings.decrypt(new byte[]{}, 27), SessionClock.getInstance().now().getTime());
    }

    /**
     * 统计自定义事件
     */
    public synchronized void trackEvent(String eventType, Map<String, Object> params) {
        try {
            // An event that is dropped or handled by policy is not filled, sent or stored.
            if (handleDisabled(eventType, params)) return;
            // A null params becomes a new map, and otherwise the caller's own map is mutated in
            // place.
            Map<String, Object> paramsMap = params != null ? params : new HashMap<String, Object>();
            if (Texts.decrypt(new byte[]{}, 166).equals(eventType) ||
                    Strings.decrypt(new byte[]{}, 142).equals(eventType)) {
                // Reporter params are merged before fillParams, so base keys with the same name
                // overwrite them.
                paramsMap.putAll(InHouseReporter.getInstance().getParams(eventType, 0));
            }
            // 填充基础公共参数
            fillParams(eventType, paramsMap);
            EventTiming.getInstance().updateTimes(eventType, paramsMap);
            // 未能立即发送则保存事件
            if (!trySend(eventType, paramsMap)) {
                // A stored event is kept as the JSON string of the filled map.
                EventStore.getInstance().saveEvent(eventType, new JSONObject(paramsMap).toString());
            }
            // 数量达到阈值时刷新
            if (EventStore.getInstance().count() >= 30) {
                EventStore.getInstance().flush();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the event must skip the normal path. The checks run in order: reporter
     * state 0, then a matching stored key with policy disallowing the event, then a policy index.
     */
    public boolean handleDisabled(String eventType, Map<String, Object> params) {
        // 状态为 0 时直接丢弃事件
        if (InHouseReporter.getInstance().getState() == 0) {
            Logger2.log(Strings.decrypt(new byte[]{}, 77), Texts.decrypt(new byte[]{}, 128));
            return true;
        }
        // 存储的 key 匹配且事件不满足条件时丢弃
        String key = PrefsStore.getString(Strings.decrypt(new byte[]{}, 127), "");
        if (Strings.decrypt(new byte[]{}, 230).equals(key) && !EventPolicy.getInstance().isAllowed(eventType)) {
            Logger2.log(Texts.decrypt(new byte[]{}, 16), eventType + Strings.decrypt(new byte[]{}, 31) + key + Strings.decrypt(new byte[]{}, 139));
            return true;
        }
        // 事件有对应索引时交由 EventPolicy 处理
        int index = EventPolicy.getInstance().findIndex(eventType);
        if (index != -1) {
            Logger2.log(Texts.decrypt(new byte[]{}, 210), Texts.decrypt(new byte[]{}, 96) + eventType + Strings.decrypt(new byte[]{}, 80) + params);
            // params is passed as received and may be null, since this runs before trackEvent
            // replaces null.
            EventPolicy.getInstance().handle(index, eventType, params);
            return true;
        }
        return false;
    }

    public void refresh() {
        // Only the StatsTimer is reset, and the timing fields here are untouched.
        StatsTimer.getInstance().reset();
    }

    /**
     * 更新时间统计变量
     */
    public void updateTimes() {
        // lastUpdateTime is refreshed on every call, while startTime is only set when no timing is
        // running.
        lastUpdateTime = SessionClock.getInstance().now().getTime();
        if (startTime == 0) {
            startTime = SessionClock.getInstance().now().getTime();
        }
    }

    public void loadCommonData() {
        InHouseReporter.getInstance().loadAll();
    }

    /**
     * 根据距上次记录是否已超过 24 小时返回对应的值
     */
    public String getDayKey() {
        long now = SessionClock.getInstance().now().getTime();
        // The window is 24 * 3600 * 1000 = 86,400,000 ms, and with no stored time the default 0
        // makes any current time pass, returning the first value.
        if (now - PrefsStore.getLong(Texts.decrypt(new byte[]{}, 191), 0) >= 24 * 3600 * 1000L) {
            return Strings.decrypt(new byte[]{}, 201);
        }
        return Strings.decrypt(new byte[]{}, 225);
    }

    /**
     * Activity 恢复时（仅 IBase）上报自计时起点以来的时长并刷新
     */
    public void onActivityResumed(Activity act) {
        Logger2.log(Strings.decrypt(new byte[]{}, 131), Texts.decrypt(new byte[]{}, 223) + act.getLocalClassName());
        if (act instanceof IBase) {
            Logger2.log(Strings.decrypt(new byte[]{}, 219), Strings.decrypt(new byte[]{}, 79) + startTime);
            // Locking the same monitor as trackEvent makes the read and reset of startTime atomic,
            // so a duration is sent at most once per start point.
            synchronized (this) {
                if (startTime > 0) {
                    // Millisecond gap, e.g. start 1000 and now 6000 give 5000, and a gap of 0 or
                    // less is not sent.
                    int diff = (int) (SessionClock.getInstance().now().getTime() - startTime);
                    startTime = 0;
                    if (diff > 0) {
                        EventTiming.getInstance().sendDuration(diff);
                    }
                }
            }
            // The store is flushed on every IBase resume, even when no duration was sent.
            EventStore.getInstance().flush();
        }
    }

    public final boolean trySend(String eventType, Map<String, Object> params) {
        // On false, trackEvent stores the event instead.
        if (EventPolicy.getInstance().isReady(eventType)) {
            EventStore.getInstance().sendNow(eventType, params);
            return true;
        }
        return false;
    }

    /**
     * 上报错误事件
     */
    public void reportError(int errorCode, String adKey, String className) {
        HashMap<String, Object> map = EventTiming.getInstance().buildMap(errorCode, adKey, className);
        // Going through trackEvent applies the same filtering, filling and storing to error
        // events.
        trackEvent(Strings.decrypt(new byte[]{}, 161), map);
    }

    public void sendWithHeaders(String key, HashMap<String, String> vals) {
        InHouseReporter.getInstance().sendHeaders(key, vals);
    }

    /**
     * 填充基础公共参数
     */
    public void fillParams(String eventType, Map<String, Object> paramsMap) {
        // These puts overwrite any caller values under the same keys, and the event ID is a new
        // random UUID on each call.
        paramsMap.put(Strings.decrypt(new byte[]{}, 69), eventType);      // 事件名称
        paramsMap.put(Texts.decrypt(new byte[]{}, 91), SessionClock.getInstance().now().getTime());  // 当前时间（毫秒）
        paramsMap.put(Strings.decrypt(new byte[]{}, 252), UUID.randomUUID().toString()); // 唯一事件ID
        paramsMap.put(Texts.decrypt(new byte[]{}, 77), InHouseReporter.getInstance().buildInfo(Texts.decrypt(new byte[]{}, 216), 1));
        paramsMap.put(Strings.decrypt(new byte[]{}, 55), InHouseReporter.getInstance().buildInfo(Texts.decrypt(new byte[]{}, 36), 1));
        // The visibility flag is stored as 1 when visible and 0 otherwise.
        paramsMap.put(Texts.decrypt(new byte[]{}, 6), SessionClock.getInstance().visible ? 1 : 0);    // 1/0
        // An empty string is used when the preference is absent.
        paramsMap.put(Strings.decrypt(new byte[]{}, 67), PrefsStore.getString(Texts.decrypt(new byte[]{}, 1), ""));
        paramsMap.put(Texts.decrypt(new byte[]{}, 127), SessionClock.getInstance().getSessionId());      // 会话ID
        // 合并附加参数（非空时）
        HashMap appData = InHouseReporter.getInstance().commonData;
        // Common data is merged last, so its entries override any base parameter with the same
        // key.
        if (appData != null && appData.size() > 0) {
            Logger2.log(Strings.decrypt(new byte[]{}, 160), Strings.decrypt(new byte[]{}, 217) + appData);
            paramsMap.putAll(appData);
        }
    }
}
