// Stand-in for the ad mediation SDK (com.xiaomi.ad.mediation, not served): why a load failed.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public int errorCode;
    public int externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + "}";
    }
}
