package com.cyretro.ads;

/**
 * Classifies an ad network by its role; the constants hold no data.
 */
public enum NetworkType {
    /**
     * e.g. DFP.
     */
    ADSERVER,

    /**
     * Partners that may forward ad request to ad server or other ad networks.
     */
    MEDIATION,

    /**
     * Other ad networks.
     */
    OTHER
}
