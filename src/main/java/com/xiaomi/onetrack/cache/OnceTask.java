/*
 * Runnable posted by RetryHandler.postStart that refreshes cloud config on every run except the
 * first, using the handler's shared running flag to tell them apart.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.db.CloudConfigManager;

public class OnceTask implements Runnable {
    public final RetryHandler scheduler;

    public OnceTask(RetryHandler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {

        if (RetryHandler.getRunning(scheduler).get()) {
            // 非首次执行时刷新配置
            CloudConfigManager.refreshConfig();
        }
        RetryHandler.getRunning(scheduler).set(true);
    }
}
