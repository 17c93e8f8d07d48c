package com.evvono;

import android.content.Context;

import ad.core.app.App;

// The accounts registered on this device, newest last, for signing in.
public class AccountStore {
    public static final String PREFS = "accounts";

    public void saveAccount(String account) {
        // Stores the name under "last", and its save time in ms under the name itself.
        App.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("last", account)
                .putLong(account, System.currentTimeMillis()).apply();
    }
}
