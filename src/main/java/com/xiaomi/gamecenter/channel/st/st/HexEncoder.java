package com.xiaomi.gamecenter.channel.st.st;

import com.xiaomi.onetrack.crypto.SignUtil;

public class HexEncoder extends SignUtil {
    public static String encode(byte[] bytes) {
        // Hex text from SignUtil.toHexString, with its flag set to true.
        return toHexString(bytes, true);
    }
}
