/*
 * Static checks used before uploading. shouldUpload requires the first two keys from ConfigManager
 * to be non-empty and the tag not disabled in AppUtil. getInterval reads a per-type interval from
 * CloudConfigManager's map, and a store-empty flag is shared across threads. Failures turn into
 * fixed defaults: false for shouldUpload and 60000 for the interval.
 */
package com.xiaomi.onetrack.db;

import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.http.ClientInfoHeader;
import com.xiaomi.onetrack.util.AppUtil;
import com.xiaomi.onetrack.util.Logger2;

import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2;
import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975;

public class SwitchConfig {
    private static String tag = u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 0);
    /**
     * Volatile, and both of its accessors are synchronized, so a value set on one thread is seen
     * by readers on other threads.
     */
    private static volatile boolean storeEmpty = false;
    private static volatile boolean available = true;

    public static boolean shouldUpload() {
        boolean allowed = false;
        try {
            String[] keys = ConfigManager.getInstance().getKeys();
            // Reading keys[0] and keys[1] throws when the array is null or has fewer than two
            // entries; the catch below turns that into false.
            boolean hasKeys = !TextUtils.isEmpty(keys[0]) && !TextUtils.isEmpty(keys[1]);
            if (!AppUtil.isDisabled(tag)) {
                allowed = true;
            }
            return hasKeys && allowed;
        } catch (Exception e) {
            Logger2.log(tag, u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 33), e);
            return false;
        }
    }

    public static synchronized boolean isStoreEmpty() {
        return storeEmpty;
    }

    public static boolean isOnline() {
        return ClientInfoHeader.isNetworkConnected();
    }

    public static int getInterval(int type) {
        int interval;
        // With verbose logging on, the interval is forced to 0 without reading the config.
        if (Logger2.verbose) {
            Logger2.log(tag, u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 104));
            return 0;
        }
        try {
            // Looks up key type + 1, so type 0 reads entry 1; a null entry throws when unboxed and
            // a non-Integer value fails the cast, and both fall back to 60000.
            interval = (Integer) CloudConfigManager.getConfigMap().get(type + 1);
        } catch (Exception e) {
            interval = 60000;
        }
        Logger2.log(tag, u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 107) + interval);
        return interval;
    }

    public static synchronized void setStoreEmpty(boolean empty) {
        storeEmpty = empty;
    }
}
