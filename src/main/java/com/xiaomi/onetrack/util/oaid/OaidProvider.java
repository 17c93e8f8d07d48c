/*
 * Supplies the device OAID through a lazily created singleton and caches the first non-empty
 * result. getOaid runs under the instance lock and rejects main-thread calls. Otherwise it tries
 * IdentifierUtil when DeviceUtil reports support, and if not, OaidSystemIds and then OaidMSAIds.
 * Every lookup that reaches a source raises failCount, successful or not. After three such
 * lookups, later calls return the cached value without querying.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.xiaomi.onetrack.util.AppUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.IdentifierUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.oaid.helpers.OaidMSAIds;
import com.xiaomi.onetrack.util.oaid.helpers.OaidSystemIds;

import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2;
import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975;

/**
 * Oaid 获取的提供者
 */
public class OaidProvider {


    private static final String logTag = "";

    /**
     * 获取oaid的方式总共有三种
     */
    private static volatile OaidProvider instance = null;
    /**
     * Cached result. An empty string means nothing has been found yet. volatile lets other threads
     * read the latest value.
     */
    private volatile String oaid;
    private volatile boolean loaded = false;
    private final int maxRetries = 3;
    /**
     * Counts lookups that reached a source, found or not. It is compared against maxRetries.
     */
    private volatile int failCount = 0;

    public OaidProvider() {
        oaid = "";
        failCount = 0;
    }

    /**
     * 获取oaid提供实例，这里使用了延迟加载机制。
     *
     * @return 返回OaidProvider
     */
    public static OaidProvider getInstance() {
        // Double-checked locking: the volatile instance field lets the unsynchronized first check
        // see a fully built object.
        if (instance == null) {
            synchronized (OaidProvider.class) {
                if (instance == null) {
                    instance = new OaidProvider();
                }
            }
        }
        return instance;
    }

    private boolean hasExceededRetries() {
        return failCount >= maxRetries;
    }

    /**
     * 获取OAID
     *
     * @param context 查询OAID所需要的上下文
     * @return 获取的OAID
     */
    public String getOaid(Context context) {
        synchronized (this) {
            // Main-thread calls are rejected: in debug mode by throwing, otherwise by logging and
            // returning an empty string.
            if (AppUtil.isMainThread()) {
                if (Logger2.debugMode) {
                    throw new IllegalStateException(u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 199));
                } else {
                    Logger2.error(logTag, u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 176));
                    return "";
                }
            }

            if (oaid != null && !oaid.equals("")) {
                return oaid;
            }
            // With maxRetries 3, lookups happen while failCount is 0, 1 and 2. From the fourth
            // uncached call on, the cached value, possibly empty, is returned.
            if (hasExceededRetries()) {
                Logger2.debug(logTag, u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 200));
                return oaid;
            }
            // On this path, the result is stored and returned even if empty, without trying the
            // other two sources.
            if (DeviceUtil.supportsIdentifier()) {
                oaid = IdentifierUtil.getOaid(context);
                failCount++;
                return oaid;
            }

            // 依次尝试两种来源获取
            OaidSystemIds oaidSystemIds = new OaidSystemIds();
            String found = oaidSystemIds.getOaid(context);
            if (found != null && !found.equals("")) {
                oaid = found;
                failCount++;
                return oaid;
            }

            OaidMSAIds oaidMSAIds = new OaidMSAIds();
            found = oaidMSAIds.getOaid(context);
            if (found != null && !found.equals("")) {
                oaid = found;
                failCount++;
                return oaid;
            }
            // Both sources returned nothing. The lookup still counts toward the limit, and the
            // unchanged cache is returned.
            failCount++;
            return oaid;
        }
    }
}
