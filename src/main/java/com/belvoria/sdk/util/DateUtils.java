package com.belvoria.sdk.util;

import java.text.ParseException;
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

    public static Date now() {
        return new Date();
    }

    /**
     * A time in milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Rewrites a "yyyy-MM-dd HH:mm" text (any spaces between date and clock) in the given pattern;
     * text that does not parse comes back as it is.
     */
    public static String format(String text, String pattern) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(text.trim().replaceAll("\\s+", " "));
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return text;
        }
    }
}
