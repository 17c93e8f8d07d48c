package com.app;

import app.asset.base.core.crypto.TrustedClock;

public class ChannelId {
    public static long getElapsedRealtime() {
        // The time comes from TrustedClock's single instance.
        return TrustedClock.getInstance().getElapsedRealtime();
    }
}
