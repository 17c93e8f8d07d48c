package com.xiaomi.onetrack.util;

import android.content.Context;

import com.xiaomi.ad.common.device.OaidReader;

// The OAID the system's own id provider gives (found by reflection), read through OaidReader.
public class IdentifierUtil {
    public static String getOaid(Context context) {
        // Hands on OaidReader's cached id unchanged; no service is bound from here.
        return OaidReader.getInstance(context).getCachedId();
    }
}
