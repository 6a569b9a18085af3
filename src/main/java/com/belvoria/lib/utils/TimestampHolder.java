/*
 * Keeps the time of the latest markNow call, in milliseconds, in a static field.
 */
package com.belvoria.lib.utils;

public class TimestampHolder {
    private static long lastTimeMillis;
    public static void markNow() {
        lastTimeMillis = System.currentTimeMillis();
    }
}
