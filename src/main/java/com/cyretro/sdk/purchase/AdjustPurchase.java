/*
 * Static-only entry point; the private constructor blocks instantiation, and init ignores its
 * config argument.
 */
package com.cyretro.sdk.purchase;

public class AdjustPurchase {

    private AdjustPurchase() {
    }

    public static void init(ADJPConfig adjpConfig) {
    }
}
