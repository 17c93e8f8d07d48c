/*
 * Maps a generic analytics API onto the static calls of MobclickAgent and UMGameAgent.
 * applicationOnCreate pre-initializes the SDK, and init runs full initialization once and sets the
 * inited flag. That flag gates only the resume, pause and destroy forwards; game-economy, level,
 * page and profile calls go straight through without checking it. The three event overloads all
 * funnel into the map-based one, which builds parameters, logs them, rewrites one event's value as
 * an integer, and submits. Pay calls first remap the pay-type code.
 */
package com.valsavo.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.system.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import analytics.internal.strings.codec.text.StringDecoder;
import analytics.internal.strings.codec.text.StringTable;
import analytics.sdk.bridge.AnalyticsApi;
import analytics.sdk.umeng.UmengAnalytics;
import analytics.sdk.core.common.util.ConfigValues;
import analytics.sdk.core.common.util.Logger2;

public class UmengAnalyticsAdapter extends AnalyticsApi {

    /**
     * Set by init and never cleared, so the lifecycle forwards stay no-ops until init has run at
     * least once.
     */
    private boolean inited = false;

	private static final String TAG = null;

    /**
     * Returns a two-slot array of device id and MAC; with a null context, or if either lookup
     * throws, the remaining slots stay null rather than the exception propagating.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        try {
            if (context != null) {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            }
        } catch (Exception e) {
        }
        return deviceInfo;
    }

    @Override
    public void setOpenGLContext(GL10 gl10) {

    }

    @Override
    public void onActivityResult(Activity activity, int i, int i1, Intent intent) {

    }

    @Override
    public void applicationOnCreate(Application application) {
        // Pre-initialization reads one configured value from the application and passes it
        // together with the channel, before init is called.
        UMConfigure.preInit(application, ConfigValues.read(application, StringTable.decode(new byte[]{}, 85)), DeviceInfo.getChannel());
    }

    @Override
    public void applicationAttachBaseContext(Application application) {

    }

    @Override
    public boolean init(Context context) {
        // Guards against running SDK initialization twice; the flag is still set and true is
        // returned on every call.
        if (!inited) {
            UmengAnalytics.init(context);
        }
        inited = true;
        return true;
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) {
            return;
        }
        // Destroying any activity reports a process kill, not just a page end.
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void buy(String s, int i, double v) {
        UMGameAgent.buy(s, i, v);
    }

    @Override
    public void use(String s, int i, double v) {
        UMGameAgent.use(s, i, v);
    }

    @Override
    public void bonus(String s, int i, double v, int i1) {
        UMGameAgent.bonus(s, i, v, i1);
    }

    @Override
    public void bonus(double v, int i) {
        UMGameAgent.bonus(v, i);
    }

    @Override
    public void pay(double v, double v1, int i) {
        // The pay-type argument is translated by convertPayType before forwarding.
        UMGameAgent.pay(v, v1, convertPayType(i));
    }

    @Override
    public void pay(double v, String s, int i, double v1, int i1) {
        UMGameAgent.pay(v, s, i, v1, convertPayType(i1));
    }

    @Override
    public void setPlayerLevel(int i) {
        UMGameAgent.setPlayerLevel(i);
    }

    @Override
    public void startLevel(String s) {
        UMGameAgent.startLevel(s);
    }

    @Override
    public void finishLevel(String s, String s1) {
        // The second string argument is dropped; only the level name is forwarded, as in
        // failLevel.
        UMGameAgent.finishLevel(s);
    }

    @Override
    public void failLevel(String s, String s1) {
        UMGameAgent.failLevel(s);
    }

    @Override
    public void eventValue(Context context, String s, HashMap<String, String> hashMap, int i) {
        MobclickAgent.onEventValue(context, s, hashMap, i);
    }

    @Override
    public void onPageStart(String s) {
        MobclickAgent.onPageStart(s);
    }

    @Override
    public void onPageEnd(String s) {
        MobclickAgent.onPageEnd(s);
    }

    @Override
    public void setDebugMode(boolean b) {

    }

    @Override
    public void profileSignIn(String s) {
        MobclickAgent.onProfileSignIn(s);
    }

    @Override
    public void profileSignIn(String s, String s1) {
        MobclickAgent.onProfileSignIn(s, s1);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void event(Context context, String key, String value) {
        // Wraps a single key/value pair into a map keyed by the same string as the event id.
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put(key, value);
        event(context, key, properties);
    }

    @Override
    public void event(Context context, String eventId) {
        // Passes a null map, leaving it to buildParams to produce the parameters.
        event(context, eventId, (HashMap<String, String>) null);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> properties) {
        HashMap params = UmengAnalytics.buildParams(properties);
        Logger2.log(StringDecoder.loadLimit(new byte[]{}, 150), StringTable.decode(new byte[]{}, 156) + eventId + StringTable.decode(new byte[]{}, 54) + params);
        // For one specific event id, a string-valued property is replaced by its parsed integer so
        // it is sent as a number.
        if (TextUtils.equals(eventId, StringDecoder.loadLimit(new byte[]{}, 236))) {
            if (params.containsKey(StringTable.decode(new byte[]{}, 103))) {
                try {
                    String obj = (String) params.get(StringDecoder.loadLimit(new byte[]{}, 131));
                    params.remove(StringDecoder.loadLimit(new byte[]{}, 211));
                    params.put(StringTable.decode(new byte[]{}, 210), Integer.parseInt(obj));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
        // An empty parameter map is submitted as null instead of an empty map.
        if (params.size() == 0) {
        	MobclickAgent.onEventObject(context, eventId, null);
        } else {
        	MobclickAgent.onEventObject(context, eventId, params);
        }
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }

    /**
     * Maps 1..29 up by 20 (5 becomes 25) and 100..149 down by 50 (120 becomes 70, 149 becomes 99);
     * any other code, such as 0 or 150, becomes 1. The final range check also returns 1 for
     * anything outside 1..99.
     */
    private static int convertPayType(int payType) {
        int bdpayType;
        if (payType >= 1 && payType <= 29) {
            bdpayType = payType + 20;
        } else if (payType >= 100 && payType < 150) {
            bdpayType = ((payType + 50) - 100);
        } else {
            bdpayType = 1;
        }
        if (bdpayType <= 0 || bdpayType >= 100) {
            return 1;
        }
        return bdpayType;
    }

}
