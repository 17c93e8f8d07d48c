package com.cyretro.sdk.purchase;

// The purchase verifier's settings; nothing here reads its contents.
public class ADJPConfig {
}
