package com.garlerex.core.common.util;

import java.util.Calendar;

/**
 * Date arithmetic in the device's time zone.
 */
public class TimeUtils {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /**
     * Whole calendar days from the local date of fromMs to the local date of toMs (23:59 and 00:01
     * of the next day are 1 day apart). Negative when toMs is on an earlier date.
     */
    public static int daysBetween(long fromMs, long toMs) {
        // Rounded, so a day of 23 or 25 hours (daylight saving) still counts as one.
        return (int) Math.round((startOfDay(toMs) - startOfDay(fromMs)) / (double) DAY_MS);
    }

    private static long startOfDay(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
