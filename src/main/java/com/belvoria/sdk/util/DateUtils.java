package com.belvoria.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Formats a time in milliseconds with the separator between every field: style 1 gives the
     * date ("yyyy-MM-dd" for "-"), any other style the date and the clock ("yyyy-MM-dd HH-mm-ss",
     * or "yyyy:MM:dd HH:mm:ss" for ":").
     */
    public static String formatDate(long time, int style, String separator) {
        String pattern = "yyyy" + separator + "MM" + separator + "dd";
        if (style != 1) {
            pattern += " HH" + separator + "mm" + separator + "ss";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
