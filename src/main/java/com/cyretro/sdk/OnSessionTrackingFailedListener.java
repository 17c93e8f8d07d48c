/*
 * Callback interface that receives an AdjustSessionFailure value for a failed session.
 */
package com.cyretro.sdk;

public interface OnSessionTrackingFailedListener {
    void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData);
}
