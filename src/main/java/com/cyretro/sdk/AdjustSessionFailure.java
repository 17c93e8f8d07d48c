package com.cyretro.sdk;

// A value the attribution API hands over; nothing here reads its contents.
public class AdjustSessionFailure {
}
