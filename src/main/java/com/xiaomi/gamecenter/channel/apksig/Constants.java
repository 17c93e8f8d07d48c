package com.xiaomi.gamecenter.channel.apksig;

/**
 * Constants shared across different components in this package.
 */
public final class Constants {

    // the 6-byte magic that ends a zip comment holding a channel
    public static final byte[] TRAILER_MAGIC = new byte[]{'C', 'H', 'N', 'L', 'V', '1'};
}
