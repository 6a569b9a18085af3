/*
 * Formats millisecond timestamps and durations as text with SimpleDateFormat patterns in the
 * default time zone. formatRelativeDateTime formats both now and the given time as "yyyy-MM-dd
 * HH:mm" and splits each into month, day and clock time through splitDateTime. When the month
 * matches, it swaps the date for a today or tomorrow label. formatDuration writes its padded
 * minute and second parts into two static fields before building its result.
 */
package com.belvoria.lib.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     * Scratch fields for formatDuration; each branch that uses them assigns both before reading
     * them.
     */
    private static String minutePart;
    private static String secondPart;

    public static String formatDateTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(timeMillis);
    }

    public static String formatRelativeDateTime(long timeMillis) {
        String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis());
        String subTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(timeMillis);
        String[] curDateTimes = splitDateTime(currentTime);
        String[] subDateTimes = splitDateTime(subTime);

        Log.e("00000", "getCaiTime: 00==" + curDateTimes[0] + "..." + curDateTimes[1]);
        Log.e("11111", "getCaiTime: 00==" + subDateTimes[0] + "..." + subDateTimes[1]);
        // Year is not compared, and tomorrow is only detected within one month: now on the last
        // day of a month and a time on the first day of the next differ in month, so the full date
        // is returned, as it is for any other day gap.
        if (null != curDateTimes && curDateTimes.length > 0 && null != subDateTimes && subDateTimes.length > 0) {
            if (curDateTimes[0].equals(subDateTimes[0])) {
                Integer cDate = Integer.valueOf(curDateTimes[1]);
                Integer sDate = Integer.valueOf(subDateTimes[1]);
                if (cDate == sDate) {
                    // For example, a time on the current day at 14:30 returns " 今天14:30", with the
                    // leading space kept.
                    subTime = " 今天" + subDateTimes[2];
                } else if (sDate - cDate == 1) {
                    subTime = " 明天" + subDateTimes[2];
                }
            }
        }
        return subTime;
    }

    /**
     * Takes a "yyyy-MM-dd HH:mm" string and returns MM, dd and HH:mm in slots 0, 1 and 2; if the
     * date part does not split into three pieces, the month and day slots stay null.
     */
    private static String[] splitDateTime(String currentTime) {
        String[] dateTimeSplit = null;
        if (null != currentTime) {
            dateTimeSplit = new String[3];
            String[] ts1 = currentTime.split(" ");
            String[] ts2;
            if (ts1.length > 0) {
                ts2 = ts1[0].split("-");
                if (ts2.length == 3) {
                    dateTimeSplit[0] = ts2[1];
                    dateTimeSplit[1] = ts2[2];
                }
            }
            dateTimeSplit[2] = ts1[1];
        }
        return dateTimeSplit;
    }

    public static String formatDateTimeWithSeconds(long timeMillis) {
        Date date = new Date(timeMillis);
        return new SimpleDateFormat("MM-dd HH:mm:ss").format(date);
    }

    public static String formatCompactDate(long timeMillis) {
        Date date = new Date(timeMillis);
        return new SimpleDateFormat("MMdd").format(date);
    }

    public static String formatChineseDate(long timeMillis) {
        Date date = new Date(timeMillis);
        return new SimpleDateFormat("MM月dd日").format(date);
    }

    /**
     * Days are folded into hours, so 90061000 ms (1 day, 1 h, 1 min, 1 s) gives "25:01:01". Under
     * an hour the hour field is dropped (125000 gives "02:05"), and under a minute only padded
     * seconds remain (5000 gives "05"). Hours are not zero-padded.
     */
    public static String formatDuration(long duration) {
        final long day_ms = 1000 * 60 * 60 * 24;
        final long hour_ms = 1000 * 60 * 60;
        final long minute_ms = 1000 * 60;
        final long second_ms = 1000;

        long days = duration / day_ms;
        long hours = duration % day_ms / hour_ms;
        long minutes = duration % hour_ms / minute_ms;
        long seconds = duration % minute_ms / second_ms;
        String formatted;
        if (days == 0) {
            if (hours == 0) {
                if (minutes == 0) {
                    formatted = seconds < 10 ? "0" + seconds : "" + seconds;
                    return formatted;
                } else {
                    minutePart = minutes < 10 ? "0" + minutes : "" + minutes;
                    secondPart = seconds < 10 ? "0" + seconds : "" + seconds;
                    formatted = minutePart + ":" + secondPart;
                    return formatted;
                }
            } else {
                minutePart = minutes < 10 ? "0" + minutes : "" + minutes;
                secondPart = seconds < 10 ? "0" + seconds : "" + seconds;
                formatted = hours + ":" + minutePart + ":" + secondPart;
                return formatted;
            }
        } else {
            minutePart = minutes < 10 ? "0" + minutes : "" + minutes;
            secondPart = seconds < 10 ? "0" + seconds : "" + seconds;
            formatted = days * 24 + hours + ":" + minutePart + ":" + secondPart;
            return formatted;
        }
    }
}
