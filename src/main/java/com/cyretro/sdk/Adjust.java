/*
 * Static facade for attribution, session and event tracking whose methods take their arguments and
 * return at once, keeping no state and forwarding nothing. The only visible results are fixed
 * return values and one synchronous callback. Because nothing is stored, calls such as onCreate,
 * setEnabled or addSessionCallbackParameter do not change later calls, and no call order is
 * required.
 */
package com.cyretro.sdk;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

public class Adjust {

    private Adjust() {
    }

    public static void addSessionCallbackParameter(String key, String value) {
    }

    public static void addSessionPartnerParameter(String key, String value) {
    }

    public static void appWillOpenUrl(Uri deeplink, Context context) {
    }

    @Deprecated
    public static void appWillOpenUrl(Uri deeplink) {
    }

    public static void disableThirdPartySharing(Context context) {

    }

    public static String getAdid() {
        return "";
    }

    /**
     * Calls the listener synchronously on the caller's thread with the fixed value "test" and
     * ignores the context; a null listener throws NullPointerException.
     */
    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdRead) {
        onDeviceIdRead.onGoogleAdIdRead("test");
    }

    public static String getSdkVersion() {
        return "1";
    }

    /**
     * Returns false on every call, even after setEnabled(true), because setEnabled stores nothing.
     */
    public static boolean isEnabled() {
        return false;
    }

    public static void onCreate(AdjustConfig adjustConfig) {
    }

    public static void onPause() {
    }

    public static void onResume() {

    }

    public static void removeSessionCallbackParameter(String key) {
    }

    public static void removeSessionPartnerParameter(String key) {
    }

    public static void resetSessionCallbackParameters() {
    }

    public static void resetSessionPartnerParameters() {
    }

    public static void sendFirstPackages() {
    }

    public static void setEnabled(boolean enabled) {
    }

    public static void setOfflineMode(boolean enabled) {
    }

    public static void setPushToken(String token) {
    }

    public static void setPushToken(String pushToken, Context context) {
    }

    public static void setReferrer(String referrer, Context context) {
    }

    public static void trackAdRevenue(String source, JSONObject payload) {

    }

    public static void trackEvent(AdjustEvent event) {
    }

    public void setDelayStart(double delayInSeconds) {

    }

    public static void gdprForgetMe(Context context) {

    }

}
