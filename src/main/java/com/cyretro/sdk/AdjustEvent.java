/*
 * Event builder whose constructor and setters discard their arguments, so isValid reports false
 * for every instance, whatever token, revenue or ids were supplied.
 */
package com.cyretro.sdk;

public class AdjustEvent {

    public AdjustEvent(String adjustEventToken) {

    }

    public void addCallbackParameter(String key, String value) {

    }

    public void addPartnerParameter(String key, String value) {

    }

    public boolean isValid() {
        return false;
    }

    public void setOrderId(String orderId) {

    }

    public void setRevenue(double amount, String currency) {

    }

    public void setCallbackId(String callbackId) {

    }
}
