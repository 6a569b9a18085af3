package com.belvoria.timeutil;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * Checks a date text against a SimpleDateFormat pattern.
 */
public class DateValidator {

    /**
     * True when the whole text parses strictly with the pattern.
     */
    public static boolean isValid(String date, String pattern) {
        if (date == null || pattern == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            ParsePosition pos = new ParsePosition(0);
            if (format.parse(date, pos) == null || pos.getIndex() != date.length()) {
                throw new ParseException(date, pos.getIndex());
            }
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
