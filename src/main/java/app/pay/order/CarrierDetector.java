package app.pay.order;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.common.common.codec.codec.Decoder;
import app.common.common.codec.codec.SecondaryDecoder;

/**
 * Works out the SIM carrier, first from the operator code and otherwise from
 * the prefix of the SIM serial number. Returns 1, 2 or 3 for a known carrier
 * and 0 when none matches.
 */
public class CarrierDetector {

    public static int getCarrierId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Decoder.decode(new byte[]{},78));
        String imsi = telephonyManager.getSimOperator();
        if (imsi != null) {
            if (imsi.startsWith(SecondaryDecoder.decode(new byte[]{},87))
                    || imsi.startsWith(Decoder.decode(new byte[]{},167))
                    || imsi.startsWith(SecondaryDecoder.decode(new byte[]{},231))) {
                return 1;
            } else if (imsi.startsWith(SecondaryDecoder.decode(new byte[]{},52))
                    || imsi.startsWith(Decoder.decode(new byte[]{},251))
                    || imsi.startsWith(Decoder.decode(new byte[]{},229))) {
                return 2;
            } else if (imsi.startsWith(SecondaryDecoder.decode(new byte[]{},39))
                    || imsi.startsWith(SecondaryDecoder.decode(new byte[]{},73))
                    || imsi.startsWith(SecondaryDecoder.decode(new byte[]{},254))) {
                return 3;
            }
        } else {
            // No operator code: fall back to the first six characters of the SIM serial number
            String simserno = telephonyManager.getSimSerialNumber();
            if (simserno != null && simserno.trim().length() > 6) {
                simserno = simserno.trim();

                String carrierInfo = simserno.substring(0, 6);
                if (carrierInfo.equals(SecondaryDecoder.decode(new byte[]{},110))) {
                    return 1;
                } else if (carrierInfo.equals(SecondaryDecoder.decode(new byte[]{},208))) {
                    return 2;
                } else if (carrierInfo.equals(Decoder.decode(new byte[]{},143))) {
                    return 3;
                }
            }
        }
        return 0;
    }
}
