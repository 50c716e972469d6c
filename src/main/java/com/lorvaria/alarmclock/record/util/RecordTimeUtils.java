package com.lorvaria.alarmclock.record.util;

import java.util.Locale;

/**
 * Recording length limit and the time text of the recording screen.
 */
public final class RecordTimeUtils {
    /**
     * Longest take in milliseconds (5 minutes); the recording screen stops past it.
     */
    public static long maxDuration = 5 * 60 * 1000L;

    /**
     * Milliseconds as "mm:ss", for example 65400 gives "01:05".
     */
    public static String formatTime(long millis) {
        final long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
