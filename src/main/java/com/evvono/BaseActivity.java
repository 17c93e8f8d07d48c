package com.evvono;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import app.sdk.bridge.GameSdkBridge;

// The account screens' base: the checks that run once typing stops, and how errors are shown.
public class BaseActivity extends Activity {
    /**
     * Static, so every account screen shares one store.
     */
    public static AccountStore accountStore = new AccountStore();

    public Handler handler;
    public String idCheckResult;
    public ProgressDialog progressDialog;

    /**
     * Each of these checks only shows a short toast and changes no state.
     */
    public Runnable phoneCheck = new Runnable() {
        @Override
        public void run() {
            showError("Check the phone number.");
        }
    };

    public Runnable confirmCheck = new Runnable() {
        @Override
        public void run() {
            showError("The two passwords differ.");
        }
    };

    public Runnable idCheck = new Runnable() {
        @Override
        public void run() {
            // Shows whatever idCheckResult holds when it runs, so set it before posting.
            showError(idCheckResult);
        }
    };

    // the screen closes on back only when the game lets the real-name check be closed
    @Override
    public void onBackPressed() {
        if (GameSdkBridge.getInstance().authForceClose) {
            super.onBackPressed();
        }
    }

    public void showError(String message) {
        // Toasts need a looper, so call this from the UI thread.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
