/*
 * Uploads the single stored key through EventUploader.upload, then sets its status flag to false
 * so ConfigTask may schedule that key again.
 */
package com.xiaomi.onetrack.db;

import java.util.Arrays;

public class ResponseTask implements Runnable {
    public final EventUploader.UploadHandler manager;
    public final String key;

    public ResponseTask(EventUploader.UploadHandler manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void run() {
        EventUploader.upload(Arrays.asList(key));
        EventUploader.getStatusMap().put(key, false);
    }
}
