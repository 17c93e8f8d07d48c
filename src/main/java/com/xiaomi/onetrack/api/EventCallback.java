package com.xiaomi.onetrack.api;

// Receives each event the offline cache hands back: its name and its data as JSON text.
public interface EventCallback {
    void onEvent(String eventName, String data);
}
