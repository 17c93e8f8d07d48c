package com.xiaomi.gamecenter.channel.apksig;

/**
 * Constants shared across different components in this package.
 */
public final class Constants2 {

    public static final byte[] emptyBytes = new byte[]{};
}
