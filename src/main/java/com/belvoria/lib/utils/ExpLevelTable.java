/*
 * Builds a 100-entry table of cumulative experience thresholds once at class load, then maps
 * experience to level and level to threshold.
 */
package com.belvoria.lib.utils;

import java.util.ArrayList;
import java.util.List;

public class ExpLevelTable {

    private static List<Long> expThresholds = new ArrayList<Long>(100);

    static {
        double exp = 0.0;
        double diff = 0.0;
        for (int level = 1; level <= 100; level++) {
            diff += level / 1.717;
            exp += diff;
            long roundedExp = Math.round(exp);
            long expThreshold;
            // Levels 50-59 are multiplied by 2, 60-69 by 4, up to 12 at level 100; below 50, level
            // 1 gives 100 and level 2 gives 200.
            if (level >= 50) {
                expThreshold = roundedExp * 100L * ((level / 10 - 4) * 2);
            } else {
                expThreshold = roundedExp * 100L;
            }
            expThresholds.add(expThreshold);
        }
    }

    /**
     * Returns the index of the first threshold above exp, or 100 when none is: exp 0 gives 0, and
     * 150 gives 1.
     */
    public static int getLevelByExp(int exp) {
        for (int i = 0; i < expThresholds.size(); i++) {
            if (expThresholds.get(i) > exp) {
                return i;
            }
        }
        return 100;
    }

    public static long getExpThreshold(int level) {
        if (level == 0) {
            return 0;
        } else {
            // Level 101 is clamped to the last entry; other levels outside 0-100 throw.
            return expThresholds.get(level - 1 == 100 ? 99 : level - 1);
        }
    }
}
