/*
 * Reports app analytics to the Umeng SDK through the KeyBehaviorAgent hooks. The lifecycle hooks
 * do nothing. Payment reports go straight to UMGameAgent, and initConfig logs and starts the
 * SessionHelper session. reportEvent builds an attribute map from the caller's extra data plus
 * DeviceInfo values, converts it with SessionHelper.toMap and sends it through
 * MobclickAgent.onEventObject. No fields are kept, so each call works only on its arguments and
 * DeviceInfo.
 */
package com.cyvavo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.system.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import app.core.core.util.util.EmptyStub;
import app.core.core.util.util.TextTable;
import app.counter.core.util.log.Logger2;
import app.counter.KeyBehaviorAgent;
import app.counter.tracking.session.SessionHelper;

/*
 * UMENG AGENT
 */
public class AnalyticsAgent extends KeyBehaviorAgent {
    public AnalyticsAgent() {
    }
    
    /**
     * The lifecycle hooks from here through onActivityResult are empty, so no screen or session
     * timing reaches Umeng through them.
     */
    @Override
    public void onAppStart(Context context, String s) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {}

    @Override
    public void reportPayment(double d, double d2, int i) {
        // The arguments pass to UMGameAgent.pay unchanged and in the same order.
        UMGameAgent.pay(d, d2, i);
    }

    @Override
    public void reportPaymentItem(double d, String s, int i, double d2, int i2) {
        // This is the same pass-through, using the UMGameAgent.pay overload that also takes an
        // item string and a second count.
        UMGameAgent.pay(d, s, i, d2, i2);
    }

    @Override
    public boolean initConfig(Context context) {
        Logger2.log(EmptyStub.decode(new byte[0], 147),
                TextTable.decode(new byte[0], 8));
        // Returns true whenever initSession returns normally, so callers cannot see a failed setup
        // through the result.
        SessionHelper.initSession(context);
        return true;
    }

    /*
     * event tracking code
     */
    @Override
    public void reportEvent(Context context, String eventType, HashMap<String, String> extraData) {
        Logger2.log(TextTable.decode(new byte[0], 7),
                TextTable.decode(new byte[0], 157) + eventType);
        HashMap<String, Object> umFormat = new HashMap<String, Object>();
        String eventLabel = "";
        // Picks a label for up to six known event types. Any other type leaves eventLabel empty,
        // and that later selects the plain onEventObject call that uses the raw type.
        if (eventType.equals(TextTable.decode(new byte[0], 193))) {
            eventLabel = TextTable.decode(new byte[0], 205);
        } else if (eventType.equals(EmptyStub.decode(new byte[0], 86)))  {
            eventLabel = EmptyStub.decode(new byte[0], 16);
        } else if (eventType.equals(EmptyStub.decode(new byte[0], 23)))  {
            eventLabel = EmptyStub.decode(new byte[0], 232);
        } else if (eventType.equals(EmptyStub.decode(new byte[0], 149)))  {
            eventLabel = TextTable.decode(new byte[0], 111);
        } else if (eventType.equals(EmptyStub.decode(new byte[0], 72)))  {
           eventLabel = EmptyStub.decode(new byte[0], 41);
        } else if (eventType.equals(TextTable.decode(new byte[0], 247)))  {
            eventLabel = EmptyStub.decode(new byte[0], 76);
        }
        // copy the extra data, skipping one key and storing numeric values of matching keys as integers
        for(String key : extraData.keySet()) {
            if(EmptyStub.decode(new byte[0], 255).equals(key)) {
                continue;
            }
            String value = extraData.get(key);
            // For keys containing the marker text, a non-empty value that parses as an integer is
            // stored as an Integer, e.g. "42" becomes 42. Values like "4.2" or "abc" throw and are
            // kept as strings. Null or empty values skip the parse.
            if(key.contains(EmptyStub.decode(new byte[0], 207)) && !TextUtils.isEmpty(value)) {
                try {
                    Integer v = Integer.valueOf(value);
                    umFormat.put(key, v);
                    continue;
                }
                catch (Exception e) {
                    umFormat.put(key, value);
                    continue;
                }
            }
            umFormat.put(key, value);
        }
        // Device values are put after the copy, so they overwrite any extra-data entries with the
        // same keys. The account token and last account are added only when non-empty.
        umFormat.put(EmptyStub.decode(new byte[0], 22), DeviceInfo.getAndroidId());
        umFormat.put(TextTable.decode(new byte[0], 37), DeviceInfo.getAppSignature());
        umFormat.put(TextTable.decode(new byte[0], 38), DeviceInfo.getDeviceHashCode());
        if (!TextUtils.isEmpty(DeviceInfo.getAccountToken())) {
            umFormat.put(EmptyStub.decode(new byte[0], 185), DeviceInfo.getAccountToken());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getLastAccount())) {
            umFormat.put(EmptyStub.decode(new byte[0], 209), DeviceInfo.getLastAccount());
        }
        Logger2.log(EmptyStub.decode(new byte[0], 220),
                EmptyStub.decode(new byte[0], 240) + eventType + EmptyStub.decode(new byte[0], 196) + eventLabel + TextTable.decode(new byte[0], 84) + umFormat.toString());
        // Umeng receives SessionHelper's conversion of umFormat, not umFormat itself.
        HashMap<String, Object> objMap = SessionHelper.toMap(umFormat);
        // With a label, up to two events are sent: a composite-name event for three event types,
        // then one whose name joins an extra-data value, the impression text and the label. A
        // missing extra-data key is concatenated as "null".
        if (eventLabel.length() > 0) {
            if (eventType.equals(TextTable.decode(new byte[0], 247)) || eventType.equals(EmptyStub.decode(new byte[0], 189)) || eventType.equals(TextTable.decode(new byte[0], 210))) {
                MobclickAgent.onEventObject(context, TextTable.decode(new byte[0], 99) + extraData.get(EmptyStub.decode(new byte[0], 128)) + TextTable.decode(new byte[0], 168) + eventLabel, objMap);
            }
            String impressionData = extraData.get(TextTable.decode(new byte[0], 8));
            // A label containing the marker text replaces the extra-data impression value with a
            // fixed string.
            if (eventLabel.contains(TextTable.decode(new byte[0], 108))) {
                impressionData = TextTable.decode(new byte[0], 177);
            }
            MobclickAgent.onEventObject(context, EmptyStub.decode(new byte[0], 241) + extraData.get(EmptyStub.decode(new byte[0], 158)) + TextTable.decode(new byte[0], 250) + impressionData + TextTable.decode(new byte[0], 52) + eventLabel, objMap);
        } else {
            MobclickAgent.onEventObject(context, eventType, objMap);
        }
    }

    /**
     * Custom events are dropped without being reported.
     */
    @Override
    public void onCustomEvent(Context context, String s, String s2) {
    }
}
