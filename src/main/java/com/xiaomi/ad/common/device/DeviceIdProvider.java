package com.xiaomi.ad.common.device;

import android.content.Context;

/** A source of the device's advertising id. */
public abstract class DeviceIdProvider {
    /**
     * Each implementation decides how the id is read through the given context.
     */
    public abstract String getDeviceId(Context context);
}
