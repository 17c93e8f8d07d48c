/*
 * Single-method callback that takes a deeplink Uri and returns a boolean decision.
 */
package com.cyretro.sdk;

import android.net.Uri;

public interface OnDeeplinkResponseListener {
    boolean launchReceivedDeeplink(Uri deeplink);
}
