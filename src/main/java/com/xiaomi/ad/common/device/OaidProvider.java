/*
 * Supplies a device identifier by delegating to the OaidReader singleton, and offers a static
 * check that two strings from StringDecoder both yield non-empty digests.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.DigestUtil;

import app.cache.text.codec.impl.StringDecoder;

public class OaidProvider extends DeviceIdProvider {
    public static final String idKeyPrimary = null;
    public static final String idKeySecondary = null;

    /**
     * Both decoded identifiers must produce a non-empty digest.
     */
    public static boolean hasAdIdentifiers() {
        return !TextUtils.isEmpty(DigestUtil.digest(StringDecoder.loadLimit(new byte[]{},69))) && !TextUtils.isEmpty(DigestUtil.digest(StringDecoder.loadLimit(new byte[]{},49)));
    }

    @Override
    public String getDeviceId(Context context) {
        // The first call builds the reader, which fetches the id once in its constructor; later
        // calls return that same cached value.
        return OaidReader.getInstance(context).getCachedId();
    }
}
