/*
 * Returns the decimal digits of number in order, so 407 gives {4, 0, 7}; negatives throw.
 */
package com.belvoria.lib.utils;

public class DigitUtils {
    public static int[] toDigitArray(int number) {
        String numString = number+"";
        int[] ret = new int[numString.length()];
        for (int i=0; i<numString.length(); i++) {
            ret[i] = Integer.parseInt(numString.substring(i, i+1));
        }
        return ret;
    }
}
