/*
 * Formats and parses dates with SimpleDateFormat in the default locale and the device's time zone,
 * and builds relative labels for chat. formatChatTime and timeAgo choose a case from the current
 * clock. They then fall through to formatMillisLocale, which wraps the millis in a Date for
 * formatDate.
 */
package com.caltevio.teachat.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Dates to text and back, in the device's time zone.
 */
public class TimeUtils {
    /**
     * Fixed lengths used by timeAgo. DAY is always 86,400,000 ms, so a day with a daylight-saving
     * shift is not measured as 23 or 25 hours.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeUtils() {
    }

    /**
     * The time of a chat separator: "14:05" today, "昨天 14:05" yesterday, "03-08 14:05" earlier
     * this year, "2023-03-08 14:05" before.
     */
    public static String formatChatTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        if (sameDay(now, time)) {
            return formatMillisLocale("HH:mm", millis);
        }
        Calendar yesterday = Calendar.getInstance();
        // add, unlike roll, carries into the year. On 1 January this gives 31 December of the
        // previous year, and sameDay still matches it.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(yesterday, time)) {
            return "昨天 " + formatMillisLocale("HH:mm", millis);
        }
        // Times later than today that fall in the current year also take this branch.
        if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            return formatMillisLocale("MM-dd HH:mm", millis);
        }
        return formatMillisLocale("yyyy-MM-dd HH:mm", millis);
    }

    public static String formatDate(String pattern, Date date) {
        // Each call makes a new formatter, because SimpleDateFormat keeps mutable state and must
        // not be shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatMillisLocale(String pattern, long millis) {
        return formatDate(pattern, new Date(millis));
    }

    /**
     * The text read with the pattern, as milliseconds since 1970; 0 when it does not match.
     */
    public static long parseToMillis(String pattern, String text) {
        if (text == null) return 0;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * How long ago the time was: "刚刚" under a minute, then "5分钟前", "3小时前", "2天前" up to a
     * month; older times show their date, "2023-03-08".
     */
    public static String timeAgo(long millis) {
        // A time in the future gives a negative diff and so shows as 刚刚. Example: 125 minutes ago
        // is 7,500,000 ms, which is past HOUR, so 7,500,000 / 3,600,000 = 2 gives 2小时前; every
        // division here truncates.
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return formatMillisLocale("yyyy-MM-dd", millis);
    }

    /**
     * Whole days in a span of milliseconds.
     */
    public static long toDays(long millis) {
        // Truncates toward zero: 36 hours (129,600,000 ms) gives 1.
        return TimeUnit.MILLISECONDS.toDays(millis);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
