package com.xiaomi.onetrack.crypto;

// The salt added before the sorted-token digest. Its text is not known: it reads as empty, as hidden strings do.
public class Salt {
    /**
     * Read as-is before the digest; its content is not relied on elsewhere here.
     */
    public static final String VALUE = "";
}
