/*
 * Declares one native static method that returns a String; the private constructor keeps the class
 * from being instantiated.
 */
package com.renvorio;

public final class NativeKeys {
    private NativeKeys() {
    }
    public static native String Gntvdy();
}
