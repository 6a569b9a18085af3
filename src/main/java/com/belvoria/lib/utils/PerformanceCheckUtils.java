/*
 * Holds one static millisecond timestamp: init sets it to the current time, and each printDuration
 * call resets it to the current time.
 */
package com.belvoria.lib.utils;

public class PerformanceCheckUtils {

    private static long mPreviousTime;

    public static void init() {
        mPreviousTime = System.currentTimeMillis();
    }

    public static void printDuration(String tag) {
        long time = System.currentTimeMillis();
        mPreviousTime = time;
    }

}
