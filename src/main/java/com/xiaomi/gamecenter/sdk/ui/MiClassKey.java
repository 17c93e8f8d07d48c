/*
 * Declares five public static string fields, each set once at class initialization by a decoder
 * call given an empty byte array and an integer; nothing in this class reads them.
 */
package com.xiaomi.gamecenter.sdk.ui;

import stringguard.runtime.runtime.decode.decode.StringDecoder;
import stringguard.runtime.runtime.decode.decode.EmptyStub;

public final class MiClassKey {
    public static String firstKey = EmptyStub.timer(new byte[]{},5);

    public static String secondKey = EmptyStub.timer(new byte[]{},5);

    public static String fourthKey = StringDecoder.expectedKey(new byte[]{},226);

    public static String thirdKey = EmptyStub.timer(new byte[]{},155);

    public static String fifthKey = EmptyStub.timer(new byte[]{},24);

}
