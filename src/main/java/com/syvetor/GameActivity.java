/*
 * Connects a Unity game to a native SDK bridge. Unity calls the public methods, and most of them
 * go straight to the GameSdkBridge singleton; many are first posted through MainThreadRunner.
 * Results come back as EventBus events (Message2 codes, ItemRecord ad events and plain strings)
 * that are delivered on the main thread. Each handler formats them into a single text message and
 * sends it to Unity with UnityPlayer.UnitySendMessage. Activity lifecycle callbacks go to
 * ActivityLifecycleDelegate, which also supplies the Lifecycle the bridge observes. Successful
 * payments are kept in three in-memory lists that Unity reads and clears, and a hidden tap area
 * opens a debug entry found by reflection.
 */
package com.syvetor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.common.text.codec.StringDecoder;
import app.core.common.text.codec.TextDecoder;
import app.sdk.bridge.ActivityLifecycleDelegate;
import app.sdk.bridge.GameSdkBridge;
import app.sdk.bridge.ItemRecord;
import app.sdk.bridge.Message2;
import app.sdk.bridge.debug.tools.DebugPanel;
import app.sdk.core.ad.display.metrics.DensityUtil;
import app.sdk.core.ad.util.CipherUtil;
import app.sdk.core.ad.util.Logger2;
import app.sdk.core.ad.util.MainThreadRunner;
import app.sdk.core.ad.view.AdViewRegistry;
import app.sdk.core.ad.view.widget.AdCardView;
import app.sdk.core.ad.view.widget.AdLoader;
import app.sdk.core.common.config.AppConfig;
import app.sdk.core.common.entry.EntryConfig;

/**
 * Implements LifecycleOwner by handing out the delegate's Lifecycle, so init can register the
 * bridge as an observer of this activity's lifecycle.
 */
public class GameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    /**
     * Set by init to the bridge singleton and null until then, so onPause, onResume, onKeyDown,
     * onKeyUp and isExistModule depend on onCreate having already run init.
     */
    public GameSdkBridge gameManager;

    /**
     * Built while the activity object is constructed, so it exists before onCreate; it owns the
     * Lifecycle returned by getLifecycle and receives every forwarded lifecycle callback below.
     */
    public ActivityLifecycleDelegate gameLifecycle = new ActivityLifecycleDelegate(this);
    /**
     * Log tag shared by most log calls in this class; several calls pass their own decoded tag
     * instead.
     */
    private String TAG = StringDecoder.decode(new byte[]{}, 124);
    /**
     * Pay id of every payment reported as successful, in arrival order and with duplicates kept;
     * only ClearPayList removes entries, and GetPayList copies them out. Nothing persists it, so
     * it lasts only as long as this activity instance.
     */
    public ArrayList<Integer> payList = new ArrayList<>();//支付成功的支付id列表
    /**
     * One entry per successful payment, made of the trade id and the pay id joined by a decoded
     * separator; ClearTradeIdList removes entries by substring match on the trade id.
     */
    public ArrayList<String> tradeList = new ArrayList<>();//外部传过来的支付id和payid
    /**
     * Like tradeList, but each entry also carries the order id after a second separator;
     * GetLostTradeInfoList reads it and ClearTradeInfoList removes from it.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();//外部传过来的支付id和payid

    /**
     * Static, so it can be called without an activity instance; the reflective exceptions declared
     * by the bridge method are passed on to the caller unchanged.
     */
    public static boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return GameSdkBridge.getInstance().checkHasCutout();
    }

    /**
     * Static pass-through to the bridge's safe-area value; it declares the same reflective
     * exceptions as checkHasCutout.
     */
    public static String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return GameSdkBridge.getInstance().getScreenSafeRect();
    }

    @Override
    public Lifecycle getLifecycle() {
        // Observers added in init see the state changes driven by the callbacks this class
        // forwards to gameLifecycle.
        return gameLifecycle.getLifecycle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        /* 横竖屏设置 */
        try {
            // Orientation is requested before super.onCreate so the Unity player is created in the
            // configured orientation; if reading the config fails, the error is ignored and the
            // manifest orientation stays.
            setRequestedOrientation(AppConfig.getInstance().getOrientation());
        } catch (Exception e) {
        }

        /* 点击相关变量初始化*/
        clickStartTime = 0;
        // Resets the hidden-tap counters used by test(); with clickStartTime at 0, the first tap
        // always falls outside the 2000 ms window and starts a new series.
        clickTime = 0;
        // The UnityPlayerActivity superclass creates mUnityPlayer here; the exit callback
        // registered below destroys that player.
        super.onCreate(savedInstanceState);

        // Registers the @Subscribe methods; it is paired with the unregister in onDestroy, and
        // without that call EventBus would keep delivering to, and referencing, a destroyed
        // activity.
        EventBus.getDefault().register(this);
        // init runs before gameLifecycle.onCreate, so the bridge already has its context and is a
        // lifecycle observer when the delegate handles creation.
        init();
        // The delegate receives the saved state and this activity, and starts any work tied to
        // creation.
        gameLifecycle.onCreate(savedInstanceState, this);

        try {
            // Update flags are read here; any exception from the config is swallowed so a config
            // problem cannot stop startup.
            if (AppConfig.getInstance().isUpdate()) {
                // When the update flag is set, the bridge is told to hide its update window at
                // startup.
                hideUpdateWin();
            }
            boolean force_update = AppConfig.getInstance().isForceUpdate();
            if (force_update){
                // Forwarded only when true, so a false config value leaves whatever force-update
                // state the bridge already holds.
                GameSdkBridge.getInstance().setForceUpdate(force_update);
            }
        } catch (Exception e){
        }

        // When the bridge reports exit, the Unity player is destroyed directly instead of
        // finishing this activity.
        GameSdkBridge.getInstance().setExitCallBack(new GameSdkBridge.ExitCallback() {
            @Override
            public void onExit() {
                Logger2.e(TAG, StringDecoder.decode(new byte[]{}, 138));
                mUnityPlayer.destroy();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwarded after super so the delegate sees the activity already started.
        gameLifecycle.onStart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets the delegate read a new launch intent, such as a deep link, while the activity is
        // still alive.
        gameLifecycle.onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The current ad card and loader live in static AdViewRegistry fields; either can be null
        // when no ad is showing. After a rotation or resize, the card re-lays itself out and the
        // loader is notified.
        AdCardView adCardView = AdViewRegistry.currentCardView;
        if (adCardView != null) {
            adCardView.relayout();

        }
        AdLoader adLoader = AdViewRegistry.currentLoader;
        if (adLoader != null){
            adLoader.onConfigurationChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Key input is disabled at once (second argument 0) while paused, so onKeyDown and onKeyUp
        // return false in the background.
        gameManager.setKeyEnable(false, 0);
        gameLifecycle.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the key state stored in the bridge, passing 600 as the second argument, which
        // pause sets to 0.
        gameManager.setKeyEnable(gameManager.isKey(),600);
        gameLifecycle.onResume(this);
        // Calls the focus handler directly, so the delegate's maybeShowAd check runs on every
        // resume even when the window focus itself does not change.
        onWindowFocusChanged(true);
        // Installs the hidden tap area; test() returns early once testLayer is set, so repeated
        // resumes add only one overlay.
        test();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The delegate decides from the focus state whether to show an ad; each call is logged.
        gameLifecycle.maybeShowAd(hasFocus);
        Logger2.e(TAG, TextDecoder.decode(new byte[]{}, 198));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forwarded after super so the delegate sees the activity already stopped.
        gameLifecycle.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started by the delegate or the bridge are routed back through the
        // delegate.
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unregistering, Message2, ItemRecord and String events posted later are no longer
        // handled by this instance.
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not finish the activity here; the delegate's
        // onRestart handles the press instead.
        gameLifecycle.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While keys are disabled, none of the superclass handling runs, so Unity receives no
        // key-down input.
        if (!gameManager.getKeyEnable()){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same gate as onKeyDown, so down and up events are both suppressed together.
        if (!gameManager.getKeyEnable()){
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void init() {
        // The debug panel is attached before the bridge is set up; showYXDebugDialog later opens
        // it.
        DebugPanel.getInstance().attach(this);
        gameManager = GameSdkBridge.getInstance();
        // The bridge gets its context before it is added as a lifecycle observer, so any observer
        // callback already has the context.
        gameManager.initContext(this);

        // 添加生命周期监听器
        getLifecycle().addObserver(gameManager);
    }

    /**
     * The toast call is posted through MainThreadRunner instead of being made on the caller's
     * stack; msg is captured as it was passed.
     */
    public void showToast(String msg){
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().showToast(msg);
            }
        });
    }


    public void requestHbGroupInfoCallUnity(int status, String data, String result) {
        // Sends status, data and result as one string joined by two decoded separators, so all
        // three values arrive in a single Unity message.
        UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 53),TextDecoder.decode(new byte[]{}, 62),
                status + TextDecoder.decode(new byte[]{}, 137) + data + StringDecoder.decode(new byte[]{}, 157) + result);
    }

    public void requestGetSceneNameCallUnity() {
        // The payload is empty; the message itself is the request.
        UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 53),StringDecoder.decode(new byte[]{}, 177),"");
    }

    /**
     * 主线程处理各模块返回参数分发到对应Unity方法中
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Message2 obj) {
        // Null events are ignored. For each code, args must hold exactly the types cast below in
        // that order; otherwise a ClassCastException or ArrayIndexOutOfBoundsException is thrown
        // on the main thread.
        if (null != obj) {
            Object[] args = obj.getArgs();
            // Codes 10 and 19, and any code outside 0 to 28, reach default and are dropped without
            // a message to Unity.
            switch (obj.getCode()) {
                case 0:
                    // Code 0 comes from login(), which posts only the success flag.
                    loginResultCallUnity((Boolean) args[0]);
                    break;
                case 1:
                // Codes 1 and 2 share one handler: getUserInfo posts 1 and loginAndGetUserInfo
                // posts 2, both with a success flag and a result string.
                case 2:
                    getUserInfoResultCallUnity((Boolean) args[0], (String) args[1]);
                    break;
                case 3:
                    requestPushInfoCallUnity((Boolean) args[0]);
                    break;
                case 4:
                    requestGameParamCallUnity((String) args[0], (Integer) args[1]);
                    break;
                case 5:
                    requestCashInfoCallUnity((Integer) args[0], (Integer) args[1], (String) args[2]);
                    break;
                case 6:
                    requestIntegralDataCallUnity((String) args[0], (String) args[1]);
                    break;
                case 7:
                    requestNetCashInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    break;
                case 8:
                    requestInviteInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    break;
                case 9:
                    requestGetSceneNameCallUnity();
                    break;
                case 11:
                    // Code 11 must carry result, payId, orderId and tradeId; the success result
                    // also records the payment in the three lists.
                    PayResultCallUnity((String) args[0], (Integer) args[1], (String) args[2], (String) args[3]);
                    break;
                case 12:
                    requestHbGroupInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    break;
                case 13:
                    requestQuestionCallUnity((String) args[0], (String) args[1]);
                    break;
                case 14:
                    requestCDKeyCallUnity((String) args[0], (String) args[1], (String) args[2]);
                    break;
                case 15:
                    requestPvpInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    break;
                case 16:
                    requestSurveyCallUnity((String) args[0], (String) args[1]);
                    break;
                case 17:
                    requestApkUpdateCallUnity((String) args[0]);
                    break;
                case 18:
                    requestGetNodeInfoCallUnity();
                    break;
                case 20:
                    onAdStart((Boolean) args[0], (String) args[1]);
                    break;
                case 21:
                    msgAdResultCall((String) args[0]);
                    break;
                case 22:
                    // Code 22 is posted by openWxCustomer with the id first and the session
                    // second.
                    openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
                    break;
                case 23:
                    reportUserDataCallUnity((String) args[0], (Integer) args[1], (String) args[2]);
                    break;
                case 24:
                    authCertifyCallUnity((String) args[0]);
                    break;
                case 25:
                    coolSplashCallUnity((String) args[0], (String) args[1]);
                    break;
                case 26:
                    unshippedCallUnity((String)args[0], (String)args[1]);
                    break;
                case 27:
                    questionnaireUnity((Boolean) args[0]);
                    break;
                case 28:
                    accountLevelUnity((String) args[0]);
                    break;
                default:
                    break;
            }

        }
    }

    /* 广告结果回调Unity */
    public void AdResultCall(boolean result, ItemRecord item) {
        // Formats the result using the item's fields in a fixed order: name, result flag, index,
        // title, subtitle, mode, description and flag. The decoded format string must accept these
        // eight arguments.
        String adResult = String.format(StringDecoder.decode(new byte[]{}, 194), item.getName(), result,
                item.getIndex(), item.getTitle(), item.getSubtitle(), item.getMode(), item.getDescription(), item.getFlag());
        // Two messages go out: the formatted summary first, then the item's own toString text to a
        // second receiver.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 153),TextDecoder.decode(new byte[]{}, 98),adResult);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 130),StringDecoder.decode(new byte[]{}, 226),item.toString());
    }

    /* 广告事件，按状态分发点击和结果回调 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(ItemRecord item) {
        if (null != item) {
            // The item name is used as the position id for both the click and the result
            // callbacks.
            String positionId = item.getName();
            String mode = item.getType();
            int flag = item.getStatus();
            // Logs the rank and position id of every ad event, including ranks that cause no
            // callback.
            Logger2.e(StringDecoder.decode(new byte[]{}, 90),TextDecoder.decode(new byte[]{}, 250) + item.getRank() + TextDecoder.decode(new byte[]{}, 200) + positionId);
            //点击状态
            if (item.getRank() == 0) {
                // Rank 0 is treated as a click and only the position id is sent.
                AdClickedCall(positionId);
            } else if (item.getRank() == 3 && !mode.equals(TextDecoder.decode(new byte[]{}, 106))) {
                // Rank 3 gives a result unless the item type equals one decoded mode; other ranks
                // are ignored. Because equals is called on the type, the type must be non-null for
                // rank 3.
                Logger2.e(TextDecoder.decode(new byte[]{}, 114),StringDecoder.decode(new byte[]{}, 199) + flag);
                // Status 0 counts as success and any other status as failure; for example, rank 3
                // with status 2 calls AdResultCall(false, item).
                if (flag == 0) {
                    AdResultCall(true, item);
                } else {
                    AdResultCall(false, item);
                }
            }
        }
    }

    /*点击广告回调*/
    public void AdClickedCall(String positionId) {
        UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 118),StringDecoder.decode(new byte[]{}, 146),positionId);
    }

    //Unity回调
    public void loginResultCallUnity(boolean bSuccess) {
        // Picks one of two decoded strings by the flag; Unity receives only that word.
        String result = bSuccess ? TextDecoder.decode(new byte[]{}, 235) : TextDecoder.decode(new byte[]{}, 247);
        UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 140),TextDecoder.decode(new byte[]{}, 138),result);
    }
    public void getUserInfoResultCallUnity(boolean bSuccess, String result) {
        // Appends a success or failure suffix to the result text; a null result becomes the text
        // "null" followed by the suffix, through string concatenation.
        result += bSuccess ? StringDecoder.decode(new byte[]{}, 207) : TextDecoder.decode(new byte[]{}, 136);
        Logger2.d(StringDecoder.decode(new byte[]{}, 89),StringDecoder.decode(new byte[]{}, 189) + result);
        UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 63),TextDecoder.decode(new byte[]{}, 11),result);
    }

    public void coolSplashCallUnity(String data, String result) {
        // Logs both values, then sends them to Unity joined by a decoded separator.
        Logger2.d(TAG, TextDecoder.decode(new byte[]{}, 54) + data + StringDecoder.decode(new byte[]{}, 19) + result);
        UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 177),StringDecoder.decode(new byte[]{}, 112),data + StringDecoder.decode(new byte[]{}, 62) + result);
    }

    public void openWxCustomerResultCallUnity(String result, String status) {
        StringBuilder sb = new StringBuilder();
        // Joins the customer id and session with a separator; when the JSON in openWxCustomer
        // failed, either value can be an empty string.
        sb.append(result).append(TextDecoder.decode(new byte[]{}, 205)).append(status);
        Logger2.i(TextDecoder.decode(new byte[]{}, 24),TextDecoder.decode(new byte[]{}, 1) + sb.toString());
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 64),StringDecoder.decode(new byte[]{}, 150),sb.toString());
    }

    public void msgAdResultCall(String result) {
        // Logged with android.util.Log directly instead of Logger2.
        Log.e(TextDecoder.decode(new byte[]{}, 240),TextDecoder.decode(new byte[]{}, 81) + result);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 168),StringDecoder.decode(new byte[]{}, 247),result);
    }

    public void PayResultCallUnity(String result, int payId,String orderId,String tradeId) {
        // This default message is used when result matches none of the three markers below; the
        // trade id is still appended.
        String sendMessage = TextDecoder.decode(new byte[]{}, 247);
        // result must be non-null because equals is called on it. Only this success branch records
        // the payment in payList, tradeList and tradeInfoList.
        if (result.equals(StringDecoder.decode(new byte[]{}, 14))) {
            payList.add(payId);
            // Entry format is trade id, separator, pay id; ClearTradeIdList later finds it by
            // substring.
            tradeList.add(tradeId + TextDecoder.decode(new byte[]{}, 173) + payId);
            // Also stores the order id, so GetLostTradeInfoList can return all three ids for
            // payments Unity has not cleared.
            tradeInfoList.add(tradeId + TextDecoder.decode(new byte[]{}, 227) + payId + TextDecoder.decode(new byte[]{}, 20) + orderId);
            Log.e(TAG,StringDecoder.decode(new byte[]{}, 184) + tradeId + TextDecoder.decode(new byte[]{}, 136) + payId + StringDecoder.decode(new byte[]{}, 201) + orderId);
            // For success, the message begins with the pay id and the order id; the other branches
            // use the same layout with different separators.
            sendMessage = payId + TextDecoder.decode(new byte[]{}, 193) + orderId;
        } else if (result.equals(TextDecoder.decode(new byte[]{}, 250))) {
            sendMessage = payId + TextDecoder.decode(new byte[]{}, 194) + orderId;
        }else if (result.equals(TextDecoder.decode(new byte[]{}, 90))){
            sendMessage = payId + TextDecoder.decode(new byte[]{}, 177) + orderId;
        }
        // Added in every branch. For example, pay id 7, order A1 and trade T9 on success give 7,
        // separator, A1, separator, T9.
        sendMessage += StringDecoder.decode(new byte[]{}, 68) + tradeId;
        Log.e(TAG, StringDecoder.decode(new byte[]{}, 199) + sendMessage);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 69),StringDecoder.decode(new byte[]{}, 247),sendMessage);
    }

    public void ClearPayList(int payId) {
        // Removes only the first matching pay id, so duplicates need one call each. remove(i)
        // takes an int, so it removes by position, not by value; for example, [5, 7, 5] with payId
        // 5 becomes [7, 5].
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i).intValue() == payId) {
                payList.remove(i);
                break;
            }
        }
    }

    public void ClearTradeIdList(String tradeId) {
        for (int i = 0; i < tradeList.size(); i++) {
            // Matches by substring, so tradeId 12 removes the first entry containing 12, for
            // example one built from trade id 123. An empty tradeId matches the first entry, if
            // there is one.
            if (tradeList.get(i).contains(tradeId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    public void ClearTradeInfoList(String tradeId) {
        for (int i = 0; i < tradeInfoList.size(); i++) {
            // Same substring rule as ClearTradeIdList, but applied to the list that also holds
            // order ids; Unity clears each list separately.
            if (tradeInfoList.get(i).contains(tradeId)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    public String[] GetLostTradeIdList() {
        // Copies into a new array, so later additions or removals do not change what the caller
        // already holds; each entry is logged.
        String[] trades = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 198) + tradeList.get(i));
            trades[i] = tradeList.get(i);
        }
        return trades;
    }

    public String[] GetLostTradeInfoList() {
        // Copy of tradeInfoList in insertion order; an empty list gives an empty array, never
        // null.
        String[] infos = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            infos[i] = tradeInfoList.get(i);
        }
        return infos;
    }

    public int[] GetPayList() {
        // Unboxes each Integer into a primitive array for the Unity side.
        int[] payIds = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            payIds[i] = payList.get(i).intValue();
        }
        return payIds;
    }

    public void requestPushInfoCallUnity(boolean isOpen) {
        // Maps the flag to one of two decoded strings before sending.
        String isOpenStr = isOpen ? TextDecoder.decode(new byte[]{}, 206) : StringDecoder.decode(new byte[]{}, 171);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 96),StringDecoder.decode(new byte[]{}, 155),isOpenStr);
    }

    public void requestApkUpdateCallUnity(String data) {
        // The update data passes through unchanged.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 33),TextDecoder.decode(new byte[]{}, 134),data);
    }

    public void requestIntegralDataCallUnity(String data, String result) {
        // Data and result are sent joined by a single decoded separator.
        UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 116),TextDecoder.decode(new byte[]{}, 28),
                data + StringDecoder.decode(new byte[]{}, 144) + result);
    }

    public void requestQuestionCallUnity(String status, String data) {
        // Status first, then data, joined by a decoded separator.
        UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 49),StringDecoder.decode(new byte[]{}, 53),
                status + TextDecoder.decode(new byte[]{}, 106) + data);
    }

    /**
     * 打开微信客服
     */
    public void openWxCustomer(String url, String title) {
        // The bridge result is parsed as JSON. The id is read before the session, so if the
        // session key is missing the id is kept and the session stays empty, while bad JSON leaves
        // both empty. Code 22 is posted in every case, and event() routes it to
        // openWxCustomerResultCallUnity(id, session).
        GameSdkBridge.getInstance().openWxCustomer(url, title, new GameSdkBridge.Callback() {
            @Override
            public void onResult(boolean b, String s) {
                String keFuSession = "";
                String keFuId = "";
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    keFuId = jsonObject.getString(TextDecoder.decode(new byte[]{}, 180));
                    keFuSession = jsonObject.getString(TextDecoder.decode(new byte[]{}, 158));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new Message2(22, keFuId, keFuSession));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Any request code other than 1 is reported at once with status 3 and returns without
        // calling super.
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode,permissions, grantResults, 3);
            return;
        }
        // Below Android M, request code 1 sends no callback and goes straight to super.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int noHasCount = 0;
            String denied = null;
            // Any denial sets the flag; denied keeps the last denied permission name. grantResults
            // must be at least as long as permissions.
            for (int k = 0; k < permissions.length; k++) {
                if (grantResults[k] == PackageManager.PERMISSION_DENIED) {
                    noHasCount = 1 ;
                    denied = permissions[k];
                }
            }
            // Status 0 means all granted, which also covers empty arrays. For example, with camera
            // granted and storage denied, status 1 is sent when the system will no longer show a
            // rationale for storage, and status 2 is sent when it will.
            if (noHasCount==0) {
                //全部权限已授权
                requestPermissionsCallUnity(requestCode,permissions, grantResults, 0);

            } else if (!shouldShowRequestPermissionRationale(denied)) {
                //用户拒绝并选择了不再询问
                requestPermissionsCallUnity(requestCode,permissions, grantResults, 1);

            } else {
                //点击拒绝
                requestPermissionsCallUnity(requestCode,permissions, grantResults, 2);
            }
        }
        // Only request code 1 reaches super; the early return above skips it for other codes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 权限申请结果回调Unity
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int status) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // Each element is built by placing the permission name and its result between decoded
            // pieces and parsing the text as JSON. Any exception, such as a parse error or shorter
            // grantResults, stops the whole callback and only prints the stack trace, so nothing
            // is sent to Unity.
            for (int i = 0; i < permissions.length; i++) {
                String permissionResult=TextDecoder.decode(new byte[]{}, 245)
                        +permissions[i]+StringDecoder.decode(new byte[]{}, 203)+grantResults[i]+TextDecoder.decode(new byte[]{}, 234);
                JSONObject obj = new JSONObject(permissionResult);
                jsonArray.put(obj);
            }
            // The top-level object holds the request code, the status chosen by
            // onRequestPermissionsResult and the per-permission array.
            jsonObject.put(StringDecoder.decode(new byte[]{}, 141), requestCode);
            jsonObject.put(TextDecoder.decode(new byte[]{}, 235), status);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 165), jsonArray);
            Logger2.e(TAG,TextDecoder.decode(new byte[]{}, 228) + jsonObject.toString());
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 70),StringDecoder.decode(new byte[]{}, 160),jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验权限是否授权
     *
     * @param permission
     * @return
     */
    public boolean grantedPermission(String permission) {
        // Answers from the bridge; nothing is cached here, so each call asks again.
        return GameSdkBridge.getInstance().grantedPermission(permission);
    }

    /**
     * 申请权限
     */
    public void requestPermissions(String permission) {
        // Starts the request through the bridge; the outcome returns through
        // onRequestPermissionsResult.
        GameSdkBridge.getInstance().requestPermissions(permission);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String msg){
        // The three markers are checked in order and only the first one found is handled.
        // String.split treats its argument as a regular expression, and only the piece at index 1
        // is sent, so the message needs text after the first separator.
        if (!TextUtils.isEmpty(msg)&&msg.contains(TextDecoder.decode(new byte[]{}, 199))){
            String[] split = msg.split(StringDecoder.decode(new byte[]{}, 96));
            String s = split[1];
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 135),TextDecoder.decode(new byte[]{}, 23),s);
        }else if (!TextUtils.isEmpty(msg)&&msg.contains(TextDecoder.decode(new byte[]{}, 232))){
            String[] split = msg.split(TextDecoder.decode(new byte[]{}, 145));
            String s = split[1];
            // Unlike the first branch, the token is prefixed with a decoded string before sending.
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 103),StringDecoder.decode(new byte[]{}, 223),TextDecoder.decode(new byte[]{}, 58)+s);
        }
        else if (!TextUtils.isEmpty(msg)&&msg.contains(StringDecoder.decode(new byte[]{}, 105))){
            String[] split = msg.split(TextDecoder.decode(new byte[]{}, 210));
            String s = split[1];
            // The third branch prefixes the token with a different decoded string and sends it to
            // its own receiver.
            UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 151),StringDecoder.decode(new byte[]{}, 35),StringDecoder.decode(new byte[]{}, 72)+s);
        }
    }

    /**
     * 获取渠道名
     *
     * @return
     */
    public String getChannel() {
        return GameSdkBridge.getInstance().getChannel();
    }

    /**
     * 获取签名
     * @return
     */
    public String getSignature(){
        return GameSdkBridge.getInstance().getSignature();
    }

    /**
     * 获取应用程序的名称
     *
     * @return
     */
    public String getAppName() {
        return GameSdkBridge.getInstance().getAppName();
    }

    /**
     * 获取包名
     *
     * @return
     */
    public String getPkgName() {
        return GameSdkBridge.getInstance().getPkgName();
    }

    /**
     * 获取cp子渠道名
     *
     * @return
     */
    public String getBuyChannel() {
        return GameSdkBridge.getInstance().getBuyChannel();
    }

    /**
     * 获取cp生成的唯一用户id
     *
     * @return
     */
    public String getBuyUserId() {
        return GameSdkBridge.getInstance().getBuyUserId();
    }

    /**
     * 获取android id
     *
     * @return
     */
    public String getAndroidId() {
        return GameSdkBridge.getInstance().getAndroidId();
    }

    /**
     * 获取imei
     *
     * @return
     */
    public String getImei() {
        return GameSdkBridge.getInstance().getImei();
    }

    /**
     * 获取oaid
     *
     * @return
     */
    public String getOaid() {
        return GameSdkBridge.getInstance().getOaid();
    }

    /**
     * 获取uuid
     *
     * @return
     */
    public String getUuid() {
        return GameSdkBridge.getInstance().getUuid();
    }

    /**
     * 打开deeplink
     *
     * @param deeplink
     * @return
     */
    public int openDeepLink(String deeplink) {
        return GameSdkBridge.getInstance().openDeepLink(deeplink);
    }

    /**
     * 调用支付宝
     * @return
     */

    public int openZfbDp() {
        // Reads an asset file's text through the bridge and opens that text as a deep link,
        // returning the bridge's result code.
        String url = getAssetsFileData(TextDecoder.decode(new byte[]{}, 46));
        return GameSdkBridge.getInstance().openDeepLink(url);
    }


    /**
     *  初始化
     */
    public void initGameConfig(int flag) {
        GameSdkBridge.getInstance().initGameConfig(flag);
    }

    /**
     *  模块是否存在
     * @return
     */
    public boolean isExistModule(String module) {
        // Uses the gameManager field, which init set to the same singleton the other methods fetch
        // with getInstance.
        return gameManager.isExistModule(module);
    }

    /**
     * 设置自定义参数
     * @param value
     */
    public void setCommonParameter(String value) {
        // The value is passed through as given; any parsing happens in the bridge.
        GameSdkBridge.getInstance().setCommonParameter(value);
    }

    /**
     * 是否显示更多游戏按钮
     *
     * @return
     */
    public boolean isMoreGameBtn() {
        return GameSdkBridge.getInstance().isMoreGameBtn();
    }

    /**
     * 获取Xyx配置
     *
     * @return
     */
    public String getXyxConfigString() {
        return GameSdkBridge.getInstance().getXyxConfigString();
    }

    /**
     * 获取启动参数
     */
    public String getLaunchOption() {
        return GameSdkBridge.getInstance().getLaunchOption();
    }

    public void setTrackArtifact(String time){
        // The string is passed unchanged to the bridge.
        GameSdkBridge.getInstance().setTrackArtifact(time);
    }


    /**
     * 获取用户数据以供上报
     */
    public void getReportUserData() {
        // Only triggers the request; the data comes back as Message2 code 23, which
        // reportUserDataCallUnity handles.
        GameSdkBridge.getInstance().getReportUserData();
    }

    /**
     * 设置场景名称
     * @param name
     */
    public void setSceneName(String name){
        GameSdkBridge.getInstance().setSceneName(name);
    }
    /**
     * 设置游戏昵称
     * @param name
     */
    public void setGameName(String name){
        GameSdkBridge.getInstance().setGameName(name);
    }

    /**
     * 设置accountID
     * @param accountId
     */
    public void setAccountId(String accountId){
        GameSdkBridge.getInstance().setAccountId(accountId);
    }

    /**
     * 是否打印Log
     *
     * @param isLog
     */
    public void setLogFlag(boolean isLog) {
        GameSdkBridge.getInstance().setLogFlag(isLog);
    }

    /**
     * 设置调试模式
     * @param isLog
     */
    public void setDebug(boolean isLog) {
        GameSdkBridge.getInstance().setDebug(isLog);
    }


    /**
     * 获取splash按钮类型
     */
    public int getButtonType(int placeId) {
        // Returns the bridge's button type for the given splash placement id.
        return GameSdkBridge.getInstance().getButtonType(placeId);
    }

    /**
     * 设置游戏场景
     * @param nodeInfo
     */
    public  void setNodeInfo(String nodeInfo){
        GameSdkBridge.getInstance().setNodeInfo(nodeInfo);
    }

    /**
     * 获取游戏场景
     * @return
     */
    public String getAutoNodeInfo(){
        return GameSdkBridge.getInstance().getAutoNodeInfo();
    }
/*****TJ start*****/
    public void TJCustomEvent(String eventId, HashMap<String,String> map){
        // The map is passed by reference, not copied.
        GameSdkBridge.getInstance().TJCustomEvent(eventId, map);
    }

    public void TJCustomEvent(String eventId) {
        GameSdkBridge.getInstance().TJCustomEvent(eventId);
    }

    public void TJCustomEvent(String eventId, String label) {
        GameSdkBridge.getInstance().TJCustomEvent(eventId, label);
    }

    /**
     * 购买道具
     * @param itemId
     * @param num
     * @param price
     */
    public void TJBuy(String itemId, int num, double price) {
        // Reported through the bridge's buy method; the TJ prefix appears only on this wrapper.
        GameSdkBridge.getInstance().buy(itemId, num, price);
    }

    public void TJUse(String itemId, int num, double price) {
        GameSdkBridge.getInstance().use(itemId, num, price);
    }

    public void TJBonus(double gcoin, int trigger) {
        GameSdkBridge.getInstance().bonus(gcoin, trigger);
    }

    public void TJBonus(String itemId, int num, double price, int trigger) {
        // The item bonus overload; the other TJBonus overload reports a coin amount instead of an
        // item.
        GameSdkBridge.getInstance().bonus(itemId, num, price, trigger);
    }

    public void TJPayAndBuy(double scur, String iapId, int qty, double price, int type) {
        GameSdkBridge.getInstance().TJPayAndBuy(scur, iapId, qty, price, type);
    }

    public void TJPayAndBuy(String scur, String iapId, int qty, String price, int type) {
        // The string prices are parsed with Double.parseDouble, so non-numeric text throws
        // NumberFormatException to the caller and null throws NullPointerException.
        GameSdkBridge.getInstance().TJPayAndBuy(Double.parseDouble(scur), iapId, qty, Double.parseDouble(price), type);
    }

    public void TJPay(double cash, double gcash, int source) {
        GameSdkBridge.getInstance().TJPay(cash, gcash, source);
    }

    public void TJPay(String cash, String gcash, int source) {
        // Same parsing as the string TJPayAndBuy: both amounts must be valid decimal text.
        GameSdkBridge.getInstance().TJPay(Double.parseDouble(cash), Double.parseDouble(gcash), source);
    }

    /**
     * 上报支付结果
     * @param orderId
     * @param qty
     * @param gaApiType
     */
    public void TJPayCharge(String orderId,int qty,int gaApiType){
        // The caller gives no pay type; the bridge's default pay type is filled in before
        // reporting.
        GameSdkBridge.getInstance().reportPayResult(orderId,GameSdkBridge.getInstance().getDefaultPayType(),qty,gaApiType);
    }

    /**
     * 充值结果上报
     * @param result
     */
    public void TJChargeResult(String result){
        GameSdkBridge.getInstance().TJChargeResult(result);
    }
    //登录相关
    public void TJProfileSignIn(String userId,String extra){
        // Routed to the bridge's profileSignIn, paired with TJProfileSignOff below.
        GameSdkBridge.getInstance().profileSignIn(userId, extra);
    }

    public void TJProfileSignOff(){
        GameSdkBridge.getInstance().profileSignOff();
    }

    public void TJEventValue(String eventId, HashMap<String, String> map, int value) {
        GameSdkBridge.getInstance().TJEventValue(eventId, map, value);
    }

    /**
     * 解析json参数后上报事件，value为-1时按自定义事件上报
     */
    public void TJEventValue(String eventId, String props, int value) {
        // Empty or null props report nothing. Each JSON value is read as text, entries with an
        // empty key are skipped, and any parse error is printed and swallowed.
        try {
            if (!TextUtils.isEmpty(props)) {
                HashMap<String, String> map = new HashMap<>();
                JSONObject jsonObject = new JSONObject(props);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String val = jsonObject.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        map.put(key, val);
                    }
                }
                // A value of -1 sends a custom event with the map and no value; for example, props
                // with one key a and value 5 reports {a=5} with value 5.
                if (value == -1) {
                    GameSdkBridge.getInstance().TJCustomEvent(eventId, map);
                } else {
                    GameSdkBridge.getInstance().TJEventValue(eventId, map, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void gameSystemLogin(String userId, String accountId, String accountType, String gameServer, int victory, int defeat, int score, int rank,
            HashMap<String, String> eventsMap, String ext1, String ext2, String ext3) {
        // Login report with code 1001; all other arguments are passed in order.
        GameSdkBridge.getInstance().gameSystemLogin(1001, userId, accountId, accountType, gameServer, victory, defeat, score, rank, eventsMap, ext1, ext2, ext3);
    }
    public void gameSystemLogin(String accountId, String accountType, String gameServer, int victory, int defeat, int score, int rank,
            HashMap<String, String> eventsMap, String ext1, String ext2, String ext3) {
        // Same 1001 login call, with an empty user id filled in.
        GameSdkBridge.getInstance().gameSystemLogin(1001, "", accountId, accountType, gameServer, victory, defeat, score, rank, eventsMap, ext1, ext2, ext3);
    }
    public void gameSystemLogin(String accountId, String accountType, String gameServer, int victory, int defeat, int score, int rank,
            String ext1, String ext2, String ext3, String ext4) {
        // The overload without an event map, which takes four extra strings instead of three.
        GameSdkBridge.getInstance().gameSystemLogin(1001, "", accountId, accountType, gameServer, victory, defeat, score, rank, ext1, ext2, ext3, ext4);
    }
    public void gameSystemRegister(String accountId, String accountType, String gameServer, int victory, int defeat, int score, int rank,
            HashMap<String, String> eventsMap, String ext1, String ext2, String ext3) {
        // Sends the same 1001 call as the login overload with an event map and an empty user id.
        GameSdkBridge.getInstance().gameSystemLogin(1001, "", accountId, accountType, gameServer, victory, defeat, score, rank, eventsMap, ext1, ext2, ext3);
    }
    public void gameSystemBind(String accountId,String accountType,String roleId,String gameServer,String rank,int rankId){
        // Bind data goes to its own bridge method, with rank as text and rankId as a number.
        GameSdkBridge.getInstance().gameSystemBind(accountId,accountType,roleId,gameServer,rank,rankId);
    }
    public void gameSystemQuery(String userId, String accountId, String accountType, String gameServer, int victory, int defeat, int score, int rank,
            HashMap<String, String> eventsMap, String ext1, String ext2, String ext3) {
        // Query reports use code 1002 through the same bridge method as login.
        GameSdkBridge.getInstance().gameSystemLogin(1002, userId, accountId, accountType, gameServer, victory, defeat, score, rank, eventsMap, ext1, ext2, ext3);
    }
    public void gameSystemQuery(String userId, String accountId, String accountType, String gameServer, int victory, int defeat, int score, int rank,
            String ext1, String ext2, String ext3, String ext4) {
        // The 1002 query with four extra strings and no map.
        GameSdkBridge.getInstance().gameSystemLogin(1002, userId, accountId, accountType, gameServer, victory, defeat, score, rank, ext1, ext2, ext3, ext4);
    }
    public void gameSystemQuery(String userId) {
        // The query with only a user id: zeros for the numbers and empty strings for the rest.
        GameSdkBridge.getInstance().gameSystemLogin(1002, userId, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }
    //游戏系统-详细战报上报
    public void gameSystemReport(String battleReport,int elx,int faction,int balance, HashMap<String, String> eventsMap, String ext1, String ext2){
        // Battle reports use code 2001 with an event map and two extra strings.
        GameSdkBridge.getInstance().gameSystemReport(2001,battleReport,elx,faction,balance,eventsMap,ext1,ext2);
    }
    public void gameSystemReport(String battleReport,int elx,int faction,int balance, String ext1, String ext2, String ext3){
        // The 2001 report with three extra strings instead of a map.
        GameSdkBridge.getInstance().gameSystemReport(2001,battleReport,elx,faction,balance,ext1,ext2,ext3);
    }
    /*****TJ end*****/
    /**
     * 设置http访问 host
     *
     * @param type
     * @param DomainsList 域名列表
     */
    public void setGameSystemUrl(String type,String DomainsList) {
        // Type and domain list are passed unchanged.
        GameSdkBridge.getInstance().setGameSystemUrl(type,DomainsList);
    }

    public void setGameSystemUrl(String type) {
        // Supplies a decoded default domain list when the caller gives only the type.
        GameSdkBridge.getInstance().setGameSystemUrl(type, StringDecoder.decode(new byte[]{}, 156));
    }

    public String getDnid(){
        return GameSdkBridge.getInstance().getDnid();
    }

    /**
     * 获取市场类型
     * @return
     */
    public int getMarketType(){
        return GameSdkBridge.getInstance().getMarketType();
    }

    /**
     * 退出应用
     */
    public void applicationExit(){
        // Exit is posted through MainThreadRunner, so this method returns before the bridge acts.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().applicationExit();
            }
        });
    }

    /**
     * key值设置
     * @param enable
     */
    public void setKeyEnable(boolean enable) {
        // Applies the new key state with 0 as the second argument, like onPause does.
        GameSdkBridge.getInstance().setKeyEnable(enable,0);
    }
    /**
     * 设置隐藏广告标志
     * @param flag
     */
    public void setHideAdFlag(int flag) {
        // The flag is stored in the bridge; getHideAdFlag reads it back.
        GameSdkBridge.getInstance().setHideAdFlag(flag);
    }

    /**
     * 获取隐藏广告标志
     * @return
     */
    public int getHideAdFlag() {
        return GameSdkBridge.getInstance().getHideAdFlag();
    }

    /**
     * 广告开始回调Unity
     * @param data
     */
    public void onAdStart(boolean result,String data) {
        // The message is the text true or false, a decoded separator and the data; for example,
        // true and position 3 give true, separator, 3.
        String msg=Boolean.toString(result)+StringDecoder.decode(new byte[]{}, 170)+data;
        Log.e(StringDecoder.decode(new byte[]{}, 230),TextDecoder.decode(new byte[]{}, 168) + msg);
        UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 99),StringDecoder.decode(new byte[]{}, 226),msg);
    }

    /**
     * 显示消息广告
     * @param placeId
     */
    public void showMsgAD(String placeId,String margin) {
        // Placement id and margin text go to the bridge unchanged.
        GameSdkBridge.getInstance().showMsgAD(placeId,margin);
    }

    /**
     * 关闭消息广告
     * @param placeId
     */
    public void closeMSGAD(String placeId) {
        GameSdkBridge.getInstance().closeMSGAD(placeId);
    }

    /**
     * 获取广告最新的配置信息
     *
     */
    public void updateADCfg() {
        GameSdkBridge.getInstance().updateADCfg();
    }

    public void setALiYunUpData(String path) {
        GameSdkBridge.getInstance().setALiYunUpData(path);
    }

    /**
     * 广告是否就绪
     * @param placeId
     */
    public boolean isAdReady(String placeId) {
        // Asks the bridge each time; nothing is cached here.
        return GameSdkBridge.getInstance().isAdReady(placeId);
    }
    /**
     * 广告类型是否存在
     * @param adType
     */
    public boolean isAdTypeExist(String adType) {
        return GameSdkBridge.getInstance().isAdTypeExist(adType);
    }
    /**
     * ad广告打开
     * @param placeId
     */
    public void openAd(String placeId) {
        // Posted through MainThreadRunner; the ad result arrives later as an ItemRecord event
        // handled by adevent.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openAd(placeId);
            }
        });
    }

    public void openAuth(){
        // Called directly, not posted.
        GameSdkBridge.getInstance().openAuth();
    }

    /**
     * 带位置信息的广告打开
     * @param placeId
     * @param weight
     * @param height
     * @param px
     * @param py
     */
    public void openAd(String placeId, int weight, int height, int px, int py){
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // The position and size overload, also posted; the arguments keep their order.
                GameSdkBridge.getInstance().openAd(placeId, weight,height,px,py);
            }
        });
    }

    /**
     * 广告关闭功能
     * @param placeId
     */
    public void closeAd(String placeId) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // Closing is posted the same way as opening, so a close queued after an open runs
                // after it.
                GameSdkBridge.getInstance().closeAd(placeId);
            }
        });
    }

    /**
     * get ad config数据
     */
    public String getAdPositionParam(String key,String num) {
        // Returns the bridge's value for the key and number.
        return GameSdkBridge.getInstance().getAdPositionParam(key,num);
    }

    public void getAccountLevel(){
        // The level result returns as Message2 code 28, handled by accountLevelUnity.
        GameSdkBridge.getInstance().getAccountLevel();
    }


    /* 设备相关的接口 */

    /**
     * 获取ip
     *
     * @return
     */
    public String getIp() {
        return GameSdkBridge.getInstance().getIp();
    }

    /**
     * 获取prjid
     *
     * @return
     */
    public String getPrjid() {
        return GameSdkBridge.getInstance().getPrjid();
    }

    /**
     * 获取sim卡imsi
     *
     * @return
     */
    public String getImsi() {
        return GameSdkBridge.getInstance().getImsi();
    }

    /**
     * 获取wifi名称
     *
     * @return
     */
    public String getWifiSSID() {
        return GameSdkBridge.getInstance().getWifiSSID();
    }

    public void getCashConfig() {
        // The cash config result comes back through the bridge's own events.
        GameSdkBridge.getInstance().getCashConfig();
    }

    public void getLoginNoticeConfig() {
        GameSdkBridge.getInstance().getLoginNoticeConfig();
    }

    public void getGameNoticeConfig() {
        GameSdkBridge.getInstance().getGameNoticeConfig();
    }

    public void netCashCustomWithDraw(String placeId, float amount){
        // Placement id and amount are passed unchanged.
        GameSdkBridge.getInstance().netCashCustomWithDraw(placeId, amount);
    }

    /**
     * 兑奖结果回调
     *
     * @param result
     */
    public void requestCashInfoCallUnity(int status, int data, String result) {
        // The message order is result, status, data, which differs from the parameter order; each
        // part is separated by a decoded string.
        UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 177),StringDecoder.decode(new byte[]{}, 153),result + TextDecoder.decode(new byte[]{}, 244) + status + TextDecoder.decode(new byte[]{}, 154) + data);
    }

    public void requestGameParamCallUnity(String status, int key) {
        // Only the key is sent, as decimal text.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 91),TextDecoder.decode(new byte[]{}, 189),"" + key);
    }


    public void requestNetCashInfoCallUnity(int state, String data,String msg){
        // State, data and msg are sent in that order, joined by two decoded separators.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 31),TextDecoder.decode(new byte[]{}, 174), state + TextDecoder.decode(new byte[]{}, 222) + data+ StringDecoder.decode(new byte[]{}, 151)+ msg);
    }

    /**
     * 分享
     *
     * @param map json格式的分享参数
     */
    public void share(String map) {
        try {
            // Every JSON value is read as text with getString, which turns non-string values into
            // text. Invalid JSON prints a stack trace and shares nothing.
            JSONObject jsonObject = new JSONObject(map);
            Iterator<String> iterator = jsonObject.keys();
            final HashMap<String, String> props = new HashMap<String, String>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.getString(key);
                props.put(key, value);
            }

            // The map is built before posting, so the Runnable sees a finished map.
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    GameSdkBridge.getInstance().share(props);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void share(HashMap<String, String> props) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // The map overload skips parsing and posts the caller's map as it is.
                GameSdkBridge.getInstance().share(props);
            }
        });
    }

    /**
     * 排位赛相关
     * @param msg
     */
    public void requestPvpInfoCallUnity(int state,String type, String msg){
        // State, type and msg are joined by two decoded separators into one message.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 63),TextDecoder.decode(new byte[]{}, 184), state + TextDecoder.decode(new byte[]{}, 41)+ type + StringDecoder.decode(new byte[]{}, 46) + msg);
    }

    public void showPayFailDialog(){
        GameSdkBridge.getInstance().showPayFailDialog();
    }
    public void getDhmInfo(String placeId){
        GameSdkBridge.getInstance().getDhmInfo(placeId);
    }
    public void openDB(){
        GameSdkBridge.getInstance().openDB();
    }

    public void netCashLimitWithdraw(String function, int gold, float amount){
        GameSdkBridge.getInstance().netCashLimitWithdraw(function,gold,amount);
    }

    public void netCashLimitWithdraw(int gold, float amount) {
        // Supplies a decoded default function name for the two-argument form.
        GameSdkBridge.getInstance().netCashLimitWithdraw(TextDecoder.decode(new byte[]{}, 115), gold, amount);
    }

    /**
     * 补发机制
     */
    public void getLostOrderDataV3(){
        // Lost-order recovery is started in the bridge; this method returns nothing.
        GameSdkBridge.getInstance().getLostOrderDataV3();
    }

    public void getProdouctData(){
        GameSdkBridge.getInstance().getProdouctData();
    }

    public void getProdouctDataV3(){
        GameSdkBridge.getInstance().getProdouctDataV3();
    }

    /**
     * 更新订单状态
     */
    public void updateOrderState(String data){
        // The order state data is passed through as text.
        GameSdkBridge.getInstance().updateOrderState(data);
    }

    public void OpenWebGLGame(String gamename){
        GameSdkBridge.getInstance().OpenWebGLGame(gamename);
    }
    /**
     * 传递兑换数据
     */
    public void useCDKey(String msg){
        // The redeem code text goes to the bridge; its result returns as Message2 code 14.
        GameSdkBridge.getInstance().useCDKey(msg);
    }
    public boolean CDKeyIsSupport(){
        return GameSdkBridge.getInstance().CDKeyIsSupport();
    }

    public int authState(){
        return GameSdkBridge.getInstance().authState();
    }

    /**
     * 身份校验接口调用上传数据
     */
    public void certification(String name,String id){
        // Name and id are passed to the bridge unchanged.
        GameSdkBridge.getInstance().certification(name,id);
    }

    public void getHbGroupMsg(int status, String jsonStr) {
        // The result returns as Message2 code 12, handled by requestHbGroupInfoCallUnity.
        GameSdkBridge.getInstance().getHbGroupMsg(status, jsonStr);
    }

    public void getInviteInfo() {
        GameSdkBridge.getInstance().getInviteInfo();
    }

    /**
     *
     * @param card
     * @param amount
     */
    public void inviteWithDraw(int card,float amount) {
        GameSdkBridge.getInstance().inviteWithDraw(card, amount);
    }

    public void inviteADReport(int sign) {
        GameSdkBridge.getInstance().inviteADReport(sign);
    }

    /**
     * @param page
     * @param size
     */
    public void getInviteDrawList(int page, int size) {
        // Page and size are passed unchanged; no range check is done here.
        GameSdkBridge.getInstance().getInviteDrawList(page, size);
    }

   /* 拉新结果回调 */
    public void requestInviteInfoCallUnity(int res, String errMsg, String jsonStr) {
        // Result code, error message and JSON text are joined by two decoded separators.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 209),StringDecoder.decode(new byte[]{}, 172),res + TextDecoder.decode(new byte[]{}, 203) + errMsg +TextDecoder.decode(new byte[]{}, 27) + jsonStr);
    }

    public void sumbitRankData(String id, int oper_group, int rank, int current_value, int end) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // Rank data is posted through MainThreadRunner with all five values captured at
                // call time.
                GameSdkBridge.getInstance().sumbitRankData(id,oper_group,rank,current_value,end);
            }
        });
    }

    public int getMusicVolume() {
        return GameSdkBridge.getInstance().getMusicVolume();
    }

    public void pvpGameStart(String start_param){
        // The start parameter is passed to the bridge unchanged.
        GameSdkBridge.getInstance().pvpGameStart(start_param);
    }

    public void pvpLogin(String eventId,String start_param,String openId){
        GameSdkBridge.getInstance().pvpLogin(eventId,start_param,openId);
    }
    /**
     * 兑换申请
     */
    public void pvpWithDraw(String eventId){
        GameSdkBridge.getInstance().pvpWithDraw(eventId);
    }

    /**
     * 兑换明细
     */
    public void pvpWithDrawList(int page, int size){
        // Page and size for the redeem list go through unchanged.
        GameSdkBridge.getInstance().pvpWithDrawList(page,size);
    }
    public void pvpTicketReport(int sign, int data){
        GameSdkBridge.getInstance().pvpTicketReport(sign,data);
    }
    /**
     * 广告接口
     */
    public void pvpAdReport(int sign){
        GameSdkBridge.getInstance().pvpAdReport(sign);
    }

    /**
     * 绑定微信
     */
    public void pvpBindWX(String action_act,String id,String name){
        // Action, id and name go to the bridge in the same order.
        GameSdkBridge.getInstance().pvpBindWX(action_act,id,name);
    }
    /**
     * 领取奖励
     */
    public void pvpReceiveAward(String eventId){
        GameSdkBridge.getInstance().pvpReceiveAward(eventId);
    }


    public void getInviteDevoteList(int page, int size) {
        GameSdkBridge.getInstance().getInviteDevoteList(page, size);
    }

    public void inviteBindWX(String inviteCode, String id, String accountId, String accountType) {
        GameSdkBridge.getInstance().inviteBindWX(inviteCode, id, accountId, accountType);
    }

    public void inviteLogin() {
        GameSdkBridge.getInstance().inviteLogin();
    }

    public void inviteGetRankInfo() {
        GameSdkBridge.getInstance().inviteGetRankInfo();
    }

    public void invitePassReport(int sign) {
        GameSdkBridge.getInstance().invitePassReport(sign);
    }

    public void inviteVisit() {
        GameSdkBridge.getInstance().inviteVisit();
    }


    public void requestGetNodeInfoCallUnity() {
        Logger2.e(TextDecoder.decode(new byte[]{}, 186),StringDecoder.decode(new byte[]{}, 177));
        // Logs, then sends an empty payload as the request.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 102),TextDecoder.decode(new byte[]{}, 8),"");
    }

    public void openMiniProgram(String id,String data) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // Posted through MainThreadRunner with id and data captured.
                GameSdkBridge.getInstance().openMiniProgram(id,data);
            }
        });
    }

    public boolean isSupportSocialAgent(int data) {
        return GameSdkBridge.getInstance().isSupportSocialAgent(data);
    }

    public int getDefaultPayType() {
        return GameSdkBridge.getInstance().getDefaultPayType();
    }

    public void updateOrderStateV3(String orderId) {
        // The v3 order update takes only the order id.
        GameSdkBridge.getInstance().updateOrderStateV3(orderId);
    }

    public boolean getKeyEnable() {
        // Reads the same bridge state that gates onKeyDown and onKeyUp.
        return GameSdkBridge.getInstance().getKeyEnable();
    }

    public void openMoreGame() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openMoreGame();
            }
        });
    }

    public void openFeedback(String data) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // Posted through MainThreadRunner; the no-argument and two-argument openFeedback
                // overloads below are posted the same way.
                GameSdkBridge.getInstance().openFeedback(data);
            }
        });
    }

    public void onPageStart(String name) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // Page start and end are both posted, so they reach the bridge in call order.
                GameSdkBridge.getInstance().onPageStart(name);
            }
        });
    }

    public void onPageEnd(String name) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().onPageEnd(name);
            }
        });
    }
    /**
     * 手机震动
     */
    public void shockPhone(){
        GameSdkBridge.getInstance().shockPhone();
    }

    public void shockPhoneTime(long time){
        // The duration is passed unchanged to the bridge.
        GameSdkBridge.getInstance().shockPhoneTime(time);
    }

    /**
     * 显示调试弹窗
     */
    public void showYXDebugDialog(){
        // Opens the panel attached in init.
        DebugPanel.getInstance().showDialog();
    }

    public String getDefaultFeeInfo() {
        return GameSdkBridge.getInstance().getDefaultFeeInfo();
    }

    public void getBlackConfig(String data) {
        GameSdkBridge.getInstance().getBlackConfig(data);
    }

    /**
     * 自定义开关配置
     */
    public String getCustomSwitch(String msg) {
        // Returns the bridge's switch text for the given key.
        return GameSdkBridge.getInstance().getCustomSwitch(msg);
    }

    /**
     * 查询是否开启消耗check
     */
    public boolean getConsumeOrderSwitch() {
        return GameSdkBridge.getInstance().getConsumeOrderSwitch();
    }

    /**
     * 设置消耗check
     */
    public void setConsumeOrderSwitch(boolean switch_value) {
        // The new value is stored in the bridge and read back by getConsumeOrderSwitch.
        GameSdkBridge.getInstance().setConsumeOrderSwitch(switch_value);
    }

    public String getRedPacketSwitch() {
        return GameSdkBridge.getInstance().getRedPacketSwitch();
    }

    public boolean redeemEnable() {
        return GameSdkBridge.getInstance().redeemEnable();
    }

    /**
     * 切换为微信APP支付
     */
    public void setPayWxFirst() {
        // Sets the preferred pay app in the bridge; setPayZfbFirst sets the other one.
        GameSdkBridge.getInstance().setPayWxFirst();
    }

    /**
     * 切换为支付宝APP支付
     */
    public void setPayZfbFirst() {
        GameSdkBridge.getInstance().setPayZfbFirst();
    }
    /**
     * 问卷调查
     */
    public void  requestSurveyCallUnity(String status, String data) {
        // Status and data are joined by a decoded separator.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 100),TextDecoder.decode(new byte[]{}, 81),status + StringDecoder.decode(new byte[]{}, 140)+ data);
    }

    public void questionnaireUnity(boolean bSuccess) {
        // Only the log line gets the decoded prefix.
        String strSuccess = StringDecoder.decode(new byte[]{}, 164) + bSuccess;
        Logger2.d(TAG, strSuccess);
        // Unity receives just the text true or false.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 3),StringDecoder.decode(new byte[]{}, 169),"" +bSuccess);
    }

    public void xyxAdClickExposure(boolean data, String uuid) {
        // Passes the click flag and uuid to the bridge.
        GameSdkBridge.getInstance().xyxAdClickExposure(data, uuid);
    }

    public boolean getAuditSwitch() {
        return GameSdkBridge.getInstance().getAuditSwitch();
    }

    public void getUserSysInfo(String data) {
        GameSdkBridge.getInstance().getUserSysInfo(data);
    }
    /**
     * 查询当前电池电量
     */
    public int getCurBatteryLev() {
        // Returns the bridge's battery level value unchanged.
        return GameSdkBridge.getInstance().getCurBatteryLev();
    }

    /**
     * 问卷调查
     */
    public int getSurveyResState() {
        return GameSdkBridge.getInstance().getSurveyResState();
    }

    public void getSurveyVerForNet() {
        GameSdkBridge.getInstance().getSurveyVerForNet();
    }

    public void getVerForNet() {
        GameSdkBridge.getInstance().getVerForNet();
    }

	/**
     * 问卷调查弹窗配置
     */
    public void getSurveyWinConfig() {
        GameSdkBridge.getInstance().getSurveyWinConfig();
    }
	/**
     * 问卷调查 h5
     */
    public void openSurveyH5(String msg) {
        GameSdkBridge.getInstance().openSurveyH5(msg);
    }

    public int getQuestionResState() {
        return GameSdkBridge.getInstance().getQuestionResState();
    }

    public void getQuestionWinConfig() {
        GameSdkBridge.getInstance().getQuestionWinConfig();
    }

    public void pullLaunchAppList(String msg) {
        GameSdkBridge.getInstance().pullLaunchAppList(msg);
    }

    public int getGiftCtrlFlagUse(int type) {
        return GameSdkBridge.getInstance().getGiftCtrlFlagUse(type);
    }

	/**
     * 提现
     * @param eTypeId
     * @param eUseId
     * @param use
     */
    public void netCashGetRequireWithDraw(String eTypeId, String eUseId, float use) {
        // Withdrawal request with type id, use id and amount.
        GameSdkBridge.getInstance().netCashGetRequireWithDraw(eTypeId, eUseId, use);
    }

    public void netCashGetRecordRequire(String eTypeid) {
        GameSdkBridge.getInstance().netCashGetRecordRequire(eTypeid);
    }

    public void getMailConfig(String type) {
        GameSdkBridge.getInstance().getMailConfig(type);
    }

    /**
     * 获取开机以来经过的时间
     * @return
     */
    public long getElapsedRealtime() {
        // Returns the bridge's value unchanged.
        return GameSdkBridge.getInstance().getElapsedRealtime();
    }

    public void netCashAwardCoins(int orderId) {
        GameSdkBridge.getInstance().netCashAwardCoins(orderId);
    }

    public void netCashLogin() {
        GameSdkBridge.getInstance().netCashLogin();
    }

    public void netCashGetCoins() {
        GameSdkBridge.getInstance().netCashGetCoins();
    }

    public void netCashGetWithDrawConfig() {
        GameSdkBridge.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashEnterWallet() {
        GameSdkBridge.getInstance().netCashEnterWallet();
    }
    /**
     * 提现接口
     */
    public void netCashGetNewWithDraw(String eOrderId, String eFormId, float eAward) {
        // Order id, form id and award go to the bridge in that order.
        GameSdkBridge.getInstance().netCashGetNewWithDraw(eOrderId, eFormId, eAward);
    }

    public void netCashGetPiggly() {
        GameSdkBridge.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        GameSdkBridge.getInstance().netCashGetPigglyInfo();
    }

	/**
     * 上报积分节点
     * @param node
     */
    public void reportIntegral(String node) {
        // The node text is reported as it was passed.
        GameSdkBridge.getInstance().reportIntegral(node);
    }

    public void reportAbTestAction(String scriptKey) {
        GameSdkBridge.getInstance().reportAbTestAction(scriptKey);
    }

    public String nativeGetConfigString() {
        return GameSdkBridge.getInstance().nativeGetConfigString();
    }

    public String getUnshippedOrderList() {
        // Returns the bridge's text for unshipped orders; the thread variant below returns
        // nothing.
        return GameSdkBridge.getInstance().getUnshippedOrderList();
    }

	public void getLostOrderData() {
        GameSdkBridge.getInstance().getLostOrderData();
    }

    public void replenishmentPayOrder() {
        GameSdkBridge.getInstance().replenishmentPayOrder();
    }

    public void getUnshippedOrderListInThread(){
        GameSdkBridge.getInstance().getUnshippedOrderListInThread();
    }

    public void openPrivacyPolicy() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // The policy and agreement pages are all posted through MainThreadRunner.
                GameSdkBridge.getInstance().openPrivacyPolicy();
            }
        });
    }
    public void openUserAgreement() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void openUserAgreementByWeb() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void exposure(String api, String param) {
        // Api name and parameter go to the bridge unchanged.
        GameSdkBridge.getInstance().exposure(api, param);
    }

    /**
     * 关卡开始统计
     *
     * @param eventId 事件id
     */
    public void startLevel(String eventId) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // Level start, finish and fail events are posted, so they reach the bridge in the
                // order Unity called them.
                GameSdkBridge.getInstance().startLevel(eventId);
            }
        });
    }

    /**
     * 关卡完成统计
     *
     * @param eventId 事件id
     *
     */
    public void finishLevel(String eventId, String msg) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().finishLevel(eventId, msg);
            }
        });
    }

    /**
     * 关卡失败统计
     *
     * @param eventId 事件id
     */
    public void failLevel(String eventId, String msg) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().failLevel(eventId, msg);
            }
        });
    }

    public void orderPay(int payId, int payType, int prdId, String prdName) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // Pay overload with product id and name; the result returns as Message2 code 11,
                // handled by PayResultCallUnity.
                GameSdkBridge.getInstance().orderPay(payId, payType, prdId, prdName);
            }
        });
    }

    public void setTjParameter(String tjNodeIdMapJson) {
        // The mapping JSON is passed as text; any parsing is done in the bridge.
        GameSdkBridge.getInstance().setTjParameter(tjNodeIdMapJson);
    }

    public int getVideoLimitOpenNum() {
        return GameSdkBridge.getInstance().getVideoLimitOpenNum();
    }

    /**
     * 提现申请
     */
    public void cashMoney(int gold, String orderId, String token, float money, int index) {
        // Five withdrawal values are passed in order.
        GameSdkBridge.getInstance().cashMoney(gold, orderId, token, money, index);
    }

    public void netCashGetRequireWithDraw(String orderId, String token, int count) {
        GameSdkBridge.getInstance().netCashGetRequireWithDraw(orderId, token, count);
    }

    /**
     * 在右上角添加透明点击区域，2秒内连续点击5次时通过反射打开调试入口
     */
    public void test() {
        // Returns early once the overlay exists, so the repeated calls from onResume add only one
        // view.
        if (testLayer != null) {
            return;
        }
        FrameLayout layout = new FrameLayout(this);
        // A transparent view that still receives taps in its area.
        layout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long curTime = System.currentTimeMillis();
                // The window is measured from the first tap of a series, not from the previous
                // tap. For example, taps at 0, 400, 900, 1500 and 1900 ms fire on the fifth tap,
                // while a tap at 2100 ms starts a new series at count 1.
                if ((curTime - clickStartTime) < 2000) {
                    clickTime++;
                    // The fifth tap fires and resets both counters, so the next tap starts a new
                    // series.
                    if (clickTime >= 5) {
                        clickTime = 0;
                        clickStartTime = 0;
                        Logger2.e(TAG, StringDecoder.decode(new byte[]{}, 21));
                        // The class is named by EntryConfig; it needs a public no-argument
                        // constructor for newInstance and a public method that takes one Activity.
                        String className = EntryConfig.getInstance().getClassName(StringDecoder.decode(new byte[]{}, 119));
                        Logger2.e(TAG, StringDecoder.decode(new byte[]{}, 191) + className);
                        try {
                            Class<?> cls = Class.forName(className);
                            Object obj = cls.newInstance();
                            Class[] parameterTypes = new Class[]{Activity.class};
                            Object[] args = new Object[]{GameActivity.this};
                            String adMethod = EntryConfig.getInstance().getMethodName(StringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 170));
                            if (TextUtils.isEmpty(adMethod)) {
                                // A decoded default method name is used when the config gives
                                // none.
                                adMethod = StringDecoder.decode(new byte[]{}, 190);
                            }
                            Method myDisplay = cls.getMethod(adMethod, parameterTypes);
                            myDisplay.invoke(obj, args);
                        } catch (Exception e) {
                            // Any failure to load, create or call the class is logged only; the
                            // tap count was already reset.
                            Logger2.e(TAG, StringDecoder.decode(new byte[]{}, 251) + e.toString());
                        }

                    }
                } else {
                    // A tap outside the window becomes the first tap of a new series.
                    clickTime = 1;
                    clickStartTime = curTime;
                }
                Logger2.e(TAG, TextDecoder.decode(new byte[]{}, 86) + clickTime);
            }
        });
        // A strip 10 dp wide and 60 dp tall at the top right, added over the Unity view with
        // addContentView.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this, 10.0F), DensityUtil.dpToPx(this, 60.0F));
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        addContentView(layout, layoutParams);
        // Storing the view is what makes the guard at the top of test() work.
        testLayer = layout;
    }

    /**
     * Non-null once test() has run; it is never cleared.
     */
    private FrameLayout testLayer;
    /**
     * Number of taps in the current series; it is reset to 0 after a trigger and set to 1 when a
     * new series starts.
     */
    private int clickTime;
    /**
     * Time in ms of the first tap in the current series; 0 before any tap and right after a
     * trigger.
     */
    private long clickStartTime;

    public void accountLevelUnity(String data) {
        Logger2.d(TAG, StringDecoder.decode(new byte[]{}, 242) + data);
        // The data is sent with an empty-string prefix, so a null value arrives as the text null.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 173),TextDecoder.decode(new byte[]{}, 148),"" + data);
    }

    public void requestCDKeyCallUnity(String data,String info,String msg) {
        // Data, info and msg are joined by two decoded separators.
        UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 229),StringDecoder.decode(new byte[]{}, 151),data + StringDecoder.decode(new byte[]{}, 121)+ info+ StringDecoder.decode(new byte[]{}, 208)+msg);
    }

    public void closeAutoPos(String Value) {
        GameSdkBridge.getInstance().closeAutoPos(Value);
    }

    public void openAutoPos(String Value) {
        GameSdkBridge.getInstance().openAutoPos(Value);
    }

    public void openUrl(String url) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openUrl(url);
            }
        });
    }

    public void openQuestionnaire(String placeId) {
        GameSdkBridge.getInstance().openQuestionnaire(placeId);
    }

    public void openQuestionH5(String h5Url) {
        GameSdkBridge.getInstance().openQuestionH5(h5Url);
    }

    public void openInnerUrl(String url) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openInnerUrl(url);
            }
        });
    }

    public void wordFilterUpdate() {
        GameSdkBridge.getInstance().wordFilterUpdate();
    }

    public String wordFilter(String content) {
        return GameSdkBridge.getInstance().wordFilter(content);
    }

    public void requestXyxConfig(String script) {
        GameSdkBridge.getInstance().requestXyxConfig(script);
    }

    /**
     * 提现申请
     *
     * @param eTypeId
     * @param type_id
     * @param use
     */
    public void netCashWithdraw(String eTypeId, int type_id,float use) {
        GameSdkBridge.getInstance().netCashWithdraw(eTypeId, type_id,use);
    }

    public void netCashWithdraw(int type_id, float use) {
        // Supplies a decoded default type id string for the two-argument form.
        GameSdkBridge.getInstance().netCashWithdraw(StringDecoder.decode(new byte[]{}, 106), type_id, use);
    }

    /**
     * 未发货订单回调Unity
     */

    public void unshippedCallUnity(String status, String errdata) {
        Logger2.d(TAG, StringDecoder.decode(new byte[]{}, 228) + status + StringDecoder.decode(new byte[]{}, 174) + errdata);
        // Logs both values, then sends status and error data between decoded pieces.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 155),StringDecoder.decode(new byte[]{}, 37),StringDecoder.decode(new byte[]{}, 135) + status + TextDecoder.decode(new byte[]{}, 194) + errdata);
    }

    public void openMarketPlus(String gametype, String getbirth) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openMarketPlus(gametype, getbirth);
            }
        });
    }

    public String getTasksActvitys() {
        return GameSdkBridge.getInstance().getTasksActvitys();
    }

    /**
     * 打开应用市场
     * @param appid
     */
    public void openMarket(String appid)
    {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // The app id is captured and posted through MainThreadRunner.
                GameSdkBridge.getInstance().openMarket(appid);
            }
        });
    }

    /**
     * 打开原生广告，第三个参数未使用
     */
    public void openYsAd(String placeId, int width, int unused, int px, int py) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // The bridge receives placement id, width, px and py.
                GameSdkBridge.getInstance().openYsAd(placeId, width, px, py);
            }
        });
    }

    public void openYsAd(String placeId, int width, int height, int px, int py, int limit) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // The size-limited form also passes height and limit to a separate bridge method.
                GameSdkBridge.getInstance().openYsAdLimitSize(placeId, width, height, px, py, limit);
            }
        });
    }

    public boolean isAdBeOpenInLevel(String msg1,int msg2) {
        return GameSdkBridge.getInstance().isAdBeOpenInLevel(msg1,msg2);
    }
    public String getDefaultFeeItem(int type) {
        // Returns the bridge's default fee item for the given type.
        return GameSdkBridge.getInstance().getDefaultFeeItem(type);
    }
    public String getFeeInfoByType(int msg) {
        return GameSdkBridge.getInstance().getFeeInfoByType(msg);
    }
    public String getFeeItemByTypeAndId(int msg1,int msg2) {
        return GameSdkBridge.getInstance().getFeeItemByTypeAndId(msg1, msg2);
    }

    public String getAppKey(){
        return GameSdkBridge.getInstance().getAppKey();
    }
    public String getAppid(){
        return GameSdkBridge.getInstance().getAppid();
    }
    public String getUpdateInfo(){
        return GameSdkBridge.getInstance().getUpdateInfo();
    }
    public void hideUpdateWin(){
        // The same call onCreate makes when the update flag is set.
        GameSdkBridge.getInstance().hideUpdateWin();
    }
    public void inviteShare(){
        GameSdkBridge.getInstance().inviteShare();
    }

    public void openRank(){
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // The rank screen is posted through MainThreadRunner.
                GameSdkBridge.getInstance().openRank();
            }
        });
    }
    public boolean isBillingPointExist(String msg){
        return GameSdkBridge.getInstance().isBillingPointExist(msg);
    }
    public void checkOrderId(String eId){
        GameSdkBridge.getInstance().checkOrderId(eId);
    }

    public void openExitGame(){
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openExitGame();
            }
        });
    }

    public void openActivityPage(){
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openActivityPage();
            }
        });
    }

    public String getNativeData(String data){
        return GameSdkBridge.getInstance().getNativeData(data);
    }

    public String getAssetsFileData(String f){
        // The same asset reader openZfbDp uses.
        return GameSdkBridge.getInstance().getAssetsFileData(f);
    }

    /**
     * 实名认证结果回调Unity
     */
    public void authCertifyCallUnity(String data) {
        // Logs the raw data first, including an empty value.
        Logger2.d(TAG, data);
        if (!TextUtils.isEmpty(data)) {
            // Defaults are code 1 and status 0; they are sent as they are when the expected keys
            // are missing.
            int code = 1;
            int status = 0;
            boolean parseFailed = false;
            try {
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.has(TextDecoder.decode(new byte[]{}, 251))) {
                        // Status is read only when code is 0 and the second key is present. That
                        // value is decrypted with CipherUtil and parsed as JSON, and its status
                        // field is taken when present.
                        code = object.getInt(StringDecoder.decode(new byte[]{}, 154));
                        if (code == 0 && object.has(TextDecoder.decode(new byte[]{}, 22))) {
                            String decrypted = CipherUtil.decrypt(object.getString(TextDecoder.decode(new byte[]{}, 150)));
                            JSONObject result = new JSONObject(decrypted);
                            if (result.has(StringDecoder.decode(new byte[]{}, 44))) {
                                status = result.getInt(TextDecoder.decode(new byte[]{}, 93));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error in any step marks the parse as failed; the fallback message
                    // below is sent after the try block.
                    parseFailed = true;
                    Logger2.d(TAG, StringDecoder.decode(new byte[]{}, 244));
                }
            } catch (RuntimeException | Error e) {
                // Any runtime exception or Error still sends a message with status 0 to Unity,
                // then the throwable is rethrown to the caller.
                UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 121), TextDecoder.decode(new byte[]{}, 243),
                        code + StringDecoder.decode(new byte[]{}, 90) + data + TextDecoder.decode(new byte[]{}, 196) + "0");
                throw e;
            }
            if (parseFailed) {
                // On a parse failure, the code reached so far, the raw data and a fixed 0 are
                // sent, and the method returns.
                UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 80),
                        code + StringDecoder.decode(new byte[]{}, 154) + data + TextDecoder.decode(new byte[]{}, 161) + "0");
                return;
            }
            // Normal path: code, the raw data and the status read from the decrypted payload,
            // joined by decoded separators.
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 8), TextDecoder.decode(new byte[]{}, 247),
                    code + StringDecoder.decode(new byte[]{}, 1) + data + StringDecoder.decode(new byte[]{}, 11) + status);
            return;
        }
        // Empty or null data skips parsing; the data is wrapped between two decoded pieces
        // instead.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 210), TextDecoder.decode(new byte[]{}, 95),
                StringDecoder.decode(new byte[]{}, 12) + data + TextDecoder.decode(new byte[]{}, 60));
    }

    public void reportUserDataCallUnity(String data, int state, String msg) {
        Logger2.d(TAG, msg);
        // State 0 selects one decoded result word and any other state selects the other.
        String result = state == 0
                ? StringDecoder.decode(new byte[]{}, 21)
                : StringDecoder.decode(new byte[]{}, 157);
        // Data, result word and msg are joined with a literal # between each part.
        UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 246),
                data + "#" + result + "#" + msg);
    }

    public void closeAccount() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // Account closing is posted through MainThreadRunner.
                GameSdkBridge.getInstance().closeAccount();
            }
        });
    }

    public String consumePayOrder(String orderId) {
        // Returns the bridge's text for the consumed order.
        return GameSdkBridge.getInstance().consumePayOrder(orderId);
    }

    public void downloadApp(String url) {
        GameSdkBridge.getInstance().downloadApp(url);
    }

    public void gameHolidays() {
        GameSdkBridge.getInstance().gameHolidays();
    }

    public int getBannerHeight(String placeId) {
        // Returns the bridge's banner height for the placement.
        return GameSdkBridge.getInstance().getBannerHeight(placeId);
    }

    public int getChargeStatus() {
        return GameSdkBridge.getInstance().getChargeStatus();
    }

    public void getChatList() {
        GameSdkBridge.getInstance().getChatList();
    }

    public String getCity() {
        return GameSdkBridge.getInstance().getCity();
    }

    public String getConfigValue(String key) {
        // Returns the bridge's value for the key; a missing key is handled inside the bridge.
        return GameSdkBridge.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return GameSdkBridge.getInstance().getConfigVigameValue(key);
    }

    public String getHostUrl(String type, String path) {
        return GameSdkBridge.getInstance().getHostUrl(type, path);
    }

    public void getIntegralData() {
        GameSdkBridge.getInstance().getIntegralData();
    }

    public int getIsHarmonyOs() {
        return GameSdkBridge.getInstance().getIsHarmonyOs();
    }

    public String getLsn() {
        return GameSdkBridge.getInstance().getLsn();
    }

    public int getNetState() {
        return GameSdkBridge.getInstance().getNetState();
    }

    public String getOpenGLVersion() {
        return GameSdkBridge.getInstance().getOpenGLVersion();
    }

    public void getOrderData(String data) {
        GameSdkBridge.getInstance().getOrderData(data);
    }

    public void getOrderDataV3(String data) {
        GameSdkBridge.getInstance().getOrderDataV3(data);
    }

    public void getUserInfo(int type) {
        // The callback posts Message2 code 1 with success and result, which event() sends through
        // getUserInfoResultCallUnity.
        GameSdkBridge.getInstance().getUserInfo(type, new GameSdkBridge.Callback() {
            @Override
            public void onResult(boolean success, String result) {
                EventBus.getDefault().post(new Message2(1, success, result));
            }
        });
    }

    public String getVerName() {
        return GameSdkBridge.getInstance().getVerName();
    }

    public void getWeChatInfo(int type) {
        GameSdkBridge.getInstance().getWeChatInfo(type);
    }

    public boolean identityCardVerification(String idCard) {
        return GameSdkBridge.getInstance().identityCardVerification(idCard);
    }

    public boolean isPayReady() {
        return GameSdkBridge.getInstance().isPayReady();
    }

    public boolean isSupportExit() {
        return GameSdkBridge.getInstance().isSupportExit();
    }

    public void kafkaReport(int type, String data) {
        GameSdkBridge.getInstance().kafkaReport(type, data);
    }

    public void login(int type) {
        // The callback posts code 0 with only the success flag; the result string is not passed
        // on.
        GameSdkBridge.getInstance().login(type, new GameSdkBridge.Callback() {
            @Override
            public void onResult(boolean success, String result) {
                EventBus.getDefault().post(new Message2(0, success));
            }
        });
    }

    public void loginAndGetUserInfo(int type) {
        // Posts code 2, which shares code 1's handler, so Unity gets the same message format for
        // both.
        GameSdkBridge.getInstance().loginAndGetUserInfo(type, new GameSdkBridge.Callback() {
            @Override
            public void onResult(boolean success, String result) {
                EventBus.getDefault().post(new Message2(2, success, result));
            }
        });
    }

    public void netCashBindAL(String data) {
        GameSdkBridge.getInstance().netCashBindAL(data);
    }

    public void netCashBindWX(String code, String openId, String accountId, String accountType) {
        // Code, open id, account id and account type go through in order.
        GameSdkBridge.getInstance().netCashBindWX(code, openId, accountId, accountType);
    }

    public void netCashGetUserInfo(String accountId, String accountType) {
        GameSdkBridge.getInstance().netCashGetUserInfo(accountId, accountType);
    }

    public void netCashQuickAward(int type, String orderId, int amount) {
        GameSdkBridge.getInstance().netCashQuickAward(type, orderId, amount);
    }

    public void netCashWXLogin(String code, String openId, String accountId, String accountType) {
        GameSdkBridge.getInstance().netCashWXLogin(code, openId, accountId, accountType);
    }

    public void netCashWithDrawCoins(String orderId, int gold, float amount) {
        GameSdkBridge.getInstance().netCashWithDrawCoins(orderId, gold, amount);
    }

    public void notifyNotification(int id, String content, long delay, int type, HashMap<String, String> extras) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // All five notification values are captured and posted through MainThreadRunner.
                GameSdkBridge.getInstance().notifyNotification(id, content, delay, type, extras);
            }
        });
    }

    public void openActivityNotice() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityWeb(String url, String title) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openActivityWeb(url, title);
            }
        });
    }

    public void openAppraise() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openAppraise();
            }
        });
    }

    public void openClientCenter(String url, String title, boolean fullScreen) {
        // Called directly, unlike openDialogWeb and openActivityWeb, which are posted.
        GameSdkBridge.getInstance().openClientCenter(url, title, fullScreen);
    }

    public void openDialogWeb(String url, String title) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openDialogWeb(url, title);
            }
        });
    }

    public void openFeedback() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openFeedback();
            }
        });
    }

    public void openFeedback(String data, String extra) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openFeedback(data, extra);
            }
        });
    }

    public void openIntegralActivity() {
        GameSdkBridge.getInstance().openIntegralActivity();
    }

    public void openNewIntegralActivity(String data) {
        GameSdkBridge.getInstance().openNewIntegralActivity(data);
    }

    public void openNewIntegralActivityV3(String data) {
        GameSdkBridge.getInstance().openNewIntegralActivityV3(data);
    }

    public boolean openNotificationSettings() {
        // Returns the bridge's boolean unchanged.
        return GameSdkBridge.getInstance().openNotificationSettings();
    }

    public void orderPay(int payId) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // Every orderPay overload is posted through MainThreadRunner; the result returns
                // as Message2 code 11.
                GameSdkBridge.getInstance().orderPay(payId);
            }
        });
    }

    public void orderPay(int payId, int payType) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().orderPay(payId, payType);
            }
        });
    }

    public void orderPay(int payId, String extra) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().orderPay(payId, extra);
            }
        });
    }

    public void orderPay(int payId, int payType, String extra) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().orderPay(payId, payType, extra);
            }
        });
    }

    public void orderPay(int payId, int price, String prdName, String prdDesc, int payType, String tradeId,
            String extra1, String extra2) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // The full-form overload passes the price as an int, along with the trade id and
                // two extra strings.
                GameSdkBridge.getInstance().orderPay(payId, price, prdName, prdDesc, payType, tradeId, extra1, extra2);
            }
        });
    }

    public void orderPay(int payId, int price, String prdName, String prdDesc, int payType, String tradeId,
            String extra1, String extra2, String extra3) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().orderPay(payId, price, prdName, prdDesc, payType, tradeId, extra1, extra2, extra3);
            }
        });
    }

    public void orderPay(HashMap<String, String> params) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // The map is passed by reference into the Runnable; changes made to it before the
                // Runnable runs are visible to the bridge.
                GameSdkBridge.getInstance().orderPay(params);
            }
        });
    }

    public void orderPay(int payId, HashMap<String, String> params) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().orderPay(payId, params);
            }
        });
    }

    public void orderPay(String params) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // The string form is passed unchanged to the bridge's string orderPay overload.
                GameSdkBridge.getInstance().orderPay(params);
            }
        });
    }

    public void orderPayWithType(int payId, int price, int payType, String extra) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // A separate bridge method that takes both price and pay type.
                GameSdkBridge.getInstance().orderPayWithType(payId, price, payType, extra);
            }
        });
    }

    public void reportBalance(int type, int balance) {
        GameSdkBridge.getInstance().reportBalance(type, balance);
    }

    public void reportUserData(String data) {
        GameSdkBridge.getInstance().reportUserData(data);
    }

    public void reportUserGameInfo(String accountId, String roleId, int roleLevel, String roleName, String gameServer,
            String vipLevel, int power, int balance, String extra) {
        // Nine role fields are passed in order.
        GameSdkBridge.getInstance().reportUserGameInfo(accountId, roleId, roleLevel, roleName, gameServer, vipLevel, power, balance, extra);
    }

    public void setAuthForceClose(boolean forceClose) {
        GameSdkBridge.getInstance().setAuthForceClose(forceClose);
    }

    public void setDomainType(int type) {
        // The domain type number is passed unchanged.
        GameSdkBridge.getInstance().setDomainType(type);
    }
}
