package com.app;

import app.asset.base.core.crypto.AdCardView;

public class ChannelId {
    public static long getElapsedRealtime() {
        return AdCardView.getInstance().getElapsedRealtime();
    }
}
