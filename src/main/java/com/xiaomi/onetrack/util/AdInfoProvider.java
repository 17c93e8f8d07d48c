package com.xiaomi.onetrack.util;

// Gives the ad information an event's common header carries.
public interface AdInfoProvider {
    /**
     * The result is put unchanged under AD_INFO. buildJson calls it without a null check.
     */
    Object getAdInfo();
}
