// Stand-in for the game-center billing and sign-in SDK (com.xiaomi.gamecenter.sdk, not served): no cashier
// and no account server. A pay answers NOT_PAID unless a test has queued its own answers in payAnswers
// (0 paid, -12 or -18004 cancelled, -102 not signed in), which the next pays take in turn; a sign-in signs
// in a local account, or fails with loginAnswer while a test sets it. Answers come on the main thread, as
// the SDK's do, and each is printed.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

public class MiCommplatform {
    public static final int NOT_PAID = -18003;
    public static final Deque<Integer> payAnswers = new ArrayDeque<>();
    public static int loginAnswer = 0;
    /** Every pay asked, in turn. */
    public static final List<MiBuyInfo> pays = Collections.synchronizedList(new ArrayList<MiBuyInfo>());
    public static MiAppEntry appEntry;

    private static MiCommplatform instance;
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void Init(Context context, MiAppEntry entry) {
        appEntry = entry;
        System.out.println("billing: started for app " + entry.getAppId());
    }

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final int code = loginAnswer;
        System.out.println("billing: sign-in -> " + code);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(code, code == 0 ? new MiAccountInfo("local") : null);
            }
        });
    }

    public void miUniPay(Activity activity, MiBuyInfo info, final OnPayProcessListener listener) {
        pays.add(info);
        Integer answer = payAnswers.poll();
        final int code = answer != null ? answer : NOT_PAID;
        System.out.println("billing: pay order " + info.getCpOrderId() + ", " + info.getAmount() + " fen -> " + code
                + (code == NOT_PAID ? " (not paid)" : ""));
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }
}
