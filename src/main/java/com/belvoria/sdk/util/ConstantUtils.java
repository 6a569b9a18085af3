/*
 * Shared constants for time-unit conversion, sizes and a file suffix.
 */
package com.belvoria.sdk.util;

/**
 * 常量类
 */
public class ConstantUtils {
    public static final String BLANK_STRING = "";
    /**
     * Evaluated in int as 86,400,000, then widened to long.
     */
    public static final long MILLS_PER_DAY = 24 * 60 * 60 * 1000;
    public static final int HASHCODE_FACTOR = 31;
    public static final int HUNDRED = 100;
    public static final int THOUSAND = 1000;
    public static final int TEN = 10;
    public static final int KILO = 1024;
    public static final String TMP_EXT = ".tmp";
    public static final int MILLIS_PER_SECOND = 1000;
    public static final int SECONDS_PER_MINUTE = 60;
    /**
     * 60 × 1000 × 60 = 3,600,000 ms, computed in int before widening to long.
     */
    public static final long MILLS_PER_HOUR = SECONDS_PER_MINUTE * MILLIS_PER_SECOND * SECONDS_PER_MINUTE;
    /**
     * 60 × 1000 × 1 = 60,000 ms.
     */
    public static final long MILLS_PER_MIN = SECONDS_PER_MINUTE * MILLIS_PER_SECOND * 1;
}
