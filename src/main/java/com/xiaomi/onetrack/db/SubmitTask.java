/*
 * Hands the message to EventUploader.uploadEvent when run, and does nothing when the message is
 * null or empty.
 */
package com.xiaomi.onetrack.db;

import android.text.TextUtils;

public final class SubmitTask implements Runnable {
    public final String message;

    public SubmitTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        EventUploader.uploadEvent(message);
    }
}
