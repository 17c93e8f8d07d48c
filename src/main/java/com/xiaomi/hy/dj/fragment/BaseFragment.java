package com.xiaomi.hy.dj.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.xiaomi.gamecenter.sdk.ui.MiProgressDialog;
import com.xiaomi.hy.dj.HyDJ;

/**
 * The HY-DJ pay SDK's pay screen: a fragment with no view of its own over the game, showing progress while
 * it pays (onPay, with its arguments) and asks the pay service whether the order was paid (queryResult).
 * The pay caller gets one answer: 0 paid, or an error code.
 */
public abstract class BaseFragment extends Fragment {
    // the pay service had not answered paid when the time for asking ran out
    public static final int NOT_PAID = -1;

    public ProgressDialog dialog;
    public Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set once, by finish. It blocks a second answer and stops the polling.
     */
    private boolean done;

    public interface Callback {
        void onResult(int code);
    }

    public static Bundle arguments(String payType, String payinfo, String orderId) {
        Bundle arguments = new Bundle();
        arguments.putString("payType", payType);
        arguments.putString("payinfo", payinfo);
        arguments.putString("orderId", orderId);
        return arguments;
    }

    public abstract void onPay(String payType, String payinfo, String data);

    public abstract void onQuery(String result);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = MiProgressDialog.createDialog(getActivity());
        dialog.setMessage("Paying...");
        // Not cancelable, so the player cannot dismiss the progress before an answer comes.
        dialog.setCancelable(false);
        dialog.show();
        Bundle arguments = getArguments();
        // Needs arguments built by arguments(). The pay starts as soon as the fragment is created,
        // with the order id passed as data.
        onPay(arguments.getString("payType"), arguments.getString("payinfo"), arguments.getString("orderId"));
    }

    // asks the pay service every `interval` ms, for `timeout` ms, whether the order is paid
    public void queryResult(String payType, long timeout, final long interval) {
        // Uptime is not moved by changes to the wall clock. Example: timeout 10000 and interval
        // 2000 ask at about 0, 2, 4, 6, 8 and 10 s, then give up.
        final long end = SystemClock.uptimeMillis() + timeout;
        final String orderId = getArguments().getString("orderId");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (done) {
                    return;
                }
                String answer = HyDJ.queryOrder(orderId);
                if (HyDJ.PAID.equals(answer)) {
                    finish(0);
                    return;
                }
                onQuery(answer);
                // Gives up when the next ask would come after the end, so it never waits past the
                // deadline.
                if (SystemClock.uptimeMillis() + interval > end) {
                    callbackErrorcode(NOT_PAID);
                } else if (!done) {
                    handler.postDelayed(this, interval);
                }
            }
        });
    }

    public void callbackErrorcode(int code) {
        finish(code);
    }

    private void finish(int code) {
        if (done) {
            return;
        }
        // done is set before the callback, so a call back in from onResult is ignored.
        done = true;
        dialog.dismiss();
        // Allowing state loss lets the removal go through even after the activity has saved its
        // state.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        // callback must be set before the pay finishes.
        callback.onResult(code);
    }
}
