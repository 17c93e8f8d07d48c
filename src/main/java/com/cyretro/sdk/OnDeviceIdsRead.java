/*
 * Callback for the advertising id; Adjust.getGoogleAdId calls it synchronously with a fixed
 * string.
 */
package com.cyretro.sdk;

public interface OnDeviceIdsRead {

    void onGoogleAdIdRead(String googleAdId);
}
