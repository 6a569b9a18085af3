/*
 * Rate-limits user actions with process-wide static timestamps. Each check compares the current
 * time with the last accepted time and records the new time only when it lets the action through.
 */
package com.belvoria.lib.model;

/**
 * 双击问题
 */
public class ClickThrottle {
    private static long lastTapTime;
    private static long lastSendTime = 0;
    private static long lastResetTime = 0;

    /**
     * 1秒发多次，这基本是双击了
     */
    public static boolean isTapTooFast() {
        long thisTime = System.currentTimeMillis();
        long delta = thisTime - lastTapTime;
        // Rejected calls leave lastTapTime unchanged, so taps at 10000, 10400 and 11000 return
        // false, true and false. Zero or negative deltas pass.
        if (0 < delta && delta < 1000) {
            return true;
        } else {
            lastTapTime = thisTime;
            return false;
        }
    }

    /**
     * 是否频繁，5秒内点了多次
     */
    public static boolean isTapTooOften() {
        long thisTime = System.currentTimeMillis();
        long delta = thisTime - lastTapTime;
        // Shares lastTapTime with isTapTooFast, so a tap accepted by either check starts both
        // windows.
        if (0 < delta && delta < 5000) {
            return true;
        } else {
            lastTapTime = thisTime;
            return false;
        }
    }

    /**
     * 是否频繁，5秒内点了多次
     */
    public static boolean isSendTooOften() {
        long thisTime = System.currentTimeMillis();
        long delta = thisTime - lastSendTime;
        if (0 < delta && delta < 5000) {
            return true;
        } else {
            lastSendTime = thisTime;
            return false;
        }
    }

    public static long getTimeSinceReset() {
        return System.currentTimeMillis() - lastResetTime;
    }


    public static void setLastResetTime(long lastResetTime) {
        ClickThrottle.lastResetTime = lastResetTime;
    }
}
