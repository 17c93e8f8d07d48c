/*
 * Runnable that calls CloudConfigManager.forceRefresh, skipping the network and expiry checks in
 * shouldRefresh.
 */
package com.xiaomi.onetrack.db;

public final class ConfigRefreshTask implements Runnable {
    @Override
    public void run() {
        CloudConfigManager.forceRefresh();
    }
}
