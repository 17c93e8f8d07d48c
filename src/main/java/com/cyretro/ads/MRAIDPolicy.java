package com.cyretro.ads;

/**
 * Selects how MRAID is handled; the constants carry no fields or behaviour.
 */
public enum MRAIDPolicy {
    /**
     * Use for SDK to determine whether to include MRAID.
     */
    AUTO_DETECT,

    /**
     * Use constants for Google Ad Manager.
     */
    DFP,

    /**
     * Use a custom MRAID configuration.
     */
    CUSTOM,

    /**
     * Do not use MRAID.
     */
    NONE
}
