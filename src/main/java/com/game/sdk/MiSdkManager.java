package com.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.fragment.BaseFragment;
import com.xiaomi.hy.dj.fragment.HyAlipayFragment;
import com.xiaomi.hy.dj.fragment.HyQQWapFragment;

import org.json.JSONObject;

import app.pay.order.OrderBook;
import app.pay.order.PayParams;
import app.sdk.bridge.GameSdkBridge;
import app.sdk.core.common.config.AppConfig;

/**
 * The shell's pay adapter for the game center: starts its billing SDK, pays an order the way chosen (the
 * game center's cashier, or a HY-DJ pay fragment for a wallet link or Alipay), signs in again when the
 * cashier asks (MiSdkManager$12), reports paid orders to the game server and hands each result to the
 * order book, which tells Unity.
 */
public class MiSdkManager {
    // the ways of paying: the game center's cashier (also for any way not known), a wallet's link, Alipay
    public static final int PAY_MI = 1;
    public static final int PAY_WX = 2;
    public static final int PAY_ZFB = 3;

    public static MiSdkManager instance;

    public boolean ready;
    // the way an order takes when the game names none (setting pay.defaultType)
    public int payType;
    public MiAccountInfo account;
    public Context context;

    public interface ResultCallback {
        void onFailure(int code, String message);

        void onSuccess(String result);
    }

    /**
     * synchronized so concurrent first calls build one instance.
     */
    public static synchronized MiSdkManager getInstance() {
        if (instance == null) {
            instance = new MiSdkManager();
            // Read once on first use; later changes to the settings are not seen.
            instance.payType = settings().optInt("defaultType", PAY_MI);
        }
        return instance;
    }

    private static JSONObject settings() {
        // A missing "pay" object gives an empty one, so every lookup falls back to its default.
        JSONObject settings = AppConfig.getInstance().config.optJSONObject("pay");
        return settings != null ? settings : new JSONObject();
    }

    public void init(Context context) {
        MiAppEntry entry = new MiAppEntry();
        // A missing appId or appKey reaches the SDK as an empty string.
        entry.setAppId(settings().optString("appId"));
        entry.setAppKey(settings().optString("appKey"));
        MiCommplatform.Init(context, entry);
        MiFloatDataReport.startReport(entry);
        ready = true;
    }

    public void pay(Activity activity, final PayParams params) {
        // Kept for notifyCallback, which runs later from the pay callbacks.
        context = activity.getApplicationContext();
        // A negative type means the game named none, so the default applies.
        if (params.getPayType() < 0) {
            params.setPayType(payType);
        }
        // The order book hears of the order before any pay screen opens, so every result it gets
        // has a started order.
        OrderBook.getInstance(context).start(params);
        if (params.getPayType() == PAY_WX) {
            payBy(activity, params, new HyQQWapFragment());
        } else if (params.getPayType() == PAY_ZFB) {
            payBy(activity, params, new HyAlipayFragment());
        } else {
            // Every other type, PAY_MI and unknown values alike, goes to the game center's
            // cashier.
            MiBuyInfo info = new MiBuyInfo();
            info.setCpOrderId(params.getOrderId());
            info.setCpUserInfo(params.getTradeId());
            info.setAmount(params.getPrice());
            // retry is true on this first attempt.
            startPay(this, activity, params, info, true);
        }
    }

    // a HY-DJ pay screen over the game pays the order; its one answer is the result
    private void payBy(Activity activity, final PayParams params, BaseFragment fragment) {
        // The type as text is what both HyDJ and the order report take.
        String payType = String.valueOf(params.getPayType());
        fragment.setArguments(BaseFragment.arguments(payType,
                HyDJ.getPayInfo(payType, params.getOrderId(), params.getPrice()), params.getOrderId()));
        fragment.callback = new BaseFragment.Callback() {
            @Override
            public void onResult(int code) {
                // Any non-zero code counts as failed, status 1.
                params.setStatusCode(code == 0 ? 0 : 1);
                notifyCallback(params);
                // Only paid orders are reported to the game server.
                if (code == 0) {
                    runReportOrder(MiSdkManager.this, params.getOrderId(), String.valueOf(params.getPayType()), true);
                }
            }
        };
        // commitAllowingStateLoss avoids a throw when the activity has already saved its state;
        // the fragment can then be lost on restore.
        activity.getFragmentManager().beginTransaction().add(fragment, "pay").commitAllowingStateLoss();
    }

    static void startPay(MiSdkManager manager, Activity activity, PayParams params, MiBuyInfo info, boolean retry) {
        MiCommplatform.getInstance().miUniPay(activity, info, new MiSdkManager$12(manager, params, retry, activity, info));
    }

    static void runLogin(final MiSdkManager manager, Activity activity, final ResultCallback callback) {
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo account) {
                if (code == 0) {
                    // The account is stored before success is told, so the callback can already
                    // read it.
                    manager.account = account;
                    callback.onSuccess(account.getUid());
                } else {
                    callback.onFailure(code, "sign-in failed");
                }
            }
        });
    }

    // a paid order, to the game server
    static void runReportOrder(MiSdkManager manager, String orderId, String type, boolean paid) {
        // paid is passed on as given; the HY-DJ path only calls this with true.
        GameSdkBridge.getInstance().request(0, "pay", "pay/report", "orderId", orderId, "type", type, "paid", paid);
    }

    void notifyCallback(PayParams params) {
        OrderBook.getInstance(context).finish(params);
    }
}
