package com.syvetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.milevio.hub.AnalyticsHub;
import com.umeng.analytics.game.UMGameAgent;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import analytics.sdk.bridge.app.store.EventStore;
import app.prefs.PopupPrefs;
import app.sdk.core.common.config.AppConfig;
import standin.GameServer;
import start.GameTest;

/**
 * Analytics tests read the events the collector server receives.
 */
public class AnalyticsTest extends GameTest {

    /**
     * Unlike the ad tests, this does not settle, so callers settle or read events() themselves.
     */
    private void agree() {
        PopupPrefs.getInstance(activity).setShown();
        PopupPrefs.getInstance(activity).callback.onAgree();
    }

    // the adapters the hub's config names; its XML tag is a hidden string, so they are registered as it would
    private void registerAdapters() throws Exception {
        Method register = AnalyticsHub.class.getDeclaredMethod("registerListener", String.class, android.content.Context.class);
        register.setAccessible(true);
        register.invoke(AnalyticsHub.getInstance(), "com.talmetec.adapter.EventAdapter", activity);
        register.invoke(AnalyticsHub.getInstance(), "com.valsavo.analytics.UmengAnalyticsAdapter", activity);
    }

    private List<JSONObject> events() throws InterruptedException {
        settle();
        List<JSONObject> events = new ArrayList<>();
        // Copied because requests keep arriving on the server's thread while this loop runs.
        for (JSONObject request : new ArrayList<>(server.requests)) {
            if (request.has("event")) {
                events.add(request.optJSONObject("event"));
            }
        }
        return events;
    }

    // the start's own events may come in after it
    private JSONObject lastEvent(String type) throws InterruptedException {
        JSONObject found = null;
        for (JSONObject event : events()) {
            found = type.equals(event.optString("type")) ? event : found;
        }
        return found;
    }

    @Test
    public void customEventWithAMapReachesTheCollectorAfterConsent() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("coins", "30");
        activity.TJCustomEvent("shop", map);
        // Nothing may be sent before consent.
        assertTrue(events().isEmpty());

        agree();
        activity.TJCustomEvent("shop", map);
        JSONObject event = lastEvent("shop");
        assertEquals("30", event.getJSONObject("params").getString("coins"));
    }

    @Test
    public void levelStartAndFailReachTheCollectorWithTheirState() throws Exception {
        agree();
        registerAdapters();
        activity.startLevel("L1");
        settle();
        activity.failLevel("L1", "12");
        List<JSONObject> levels = new ArrayList<>();
        for (JSONObject event : events()) {
            if (event.getString("type").equals("level")) {
                levels.add(event.getJSONObject("params"));
            }
        }
        assertEquals(2, levels.size());
        // The two level events can arrive in either order, so the fail event is picked out by its
        // state of -1 and the start by 0.
        JSONObject fail = levels.get(0).getInt("state") == -1 ? levels.get(0) : levels.get(1);
        JSONObject start = levels.get(0) == fail ? levels.get(1) : levels.get(0);
        assertEquals(0, start.getInt("state"));
        assertEquals("12", fail.getString("score"));
    }

    @Test
    public void payReachesUmengGameAnalytics() throws Exception {
        agree();
        registerAdapters();
        // The recorded events are static and hold what earlier tests sent, so the single pay event
        // is counted from an empty list.
        UMGameAgent.events.clear();
        activity.TJPay(6, 60, 1);
        idle();
        assertEquals(1, UMGameAgent.events.size());
        assertTrue(UMGameAgent.events.get(0).startsWith("pay"));
        // The amount 6 arrives as a double, hence "6.0".
        assertTrue(UMGameAgent.events.get(0).contains("money=6.0"));
    }

    @Test
    public void eventWaitsWhileTheCollectorIsDownAndGoesLater() throws Exception {
        agree();
        settle();
        server.stop();
        // Events from the start may already be waiting, so the check counts from this baseline.
        int waiting = EventStore.getInstance().count();
        activity.TJCustomEvent("offline", "1");
        settle();
        assertEquals(waiting + 1, EventStore.getInstance().count());

        server = new GameServer();
        // The restarted server has a new port, so the collector address is updated before the next
        // send.
        AppConfig.getInstance().config.put("collector", server.start());
        activity.TJCustomEvent("online", "2");
        settle();
        List<String> types = new ArrayList<>();
        for (JSONObject event : events()) {
            types.add(event.getString("type"));
        }
        assertTrue(types.contains("offline"));
        assertTrue(types.contains("online"));
        // Sending once the collector is back also flushes the stored event, leaving the store
        // empty.
        assertEquals(0, EventStore.getInstance().count());
    }
}
