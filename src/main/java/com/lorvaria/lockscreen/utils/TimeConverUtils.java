/*
 * Formats an epoch-millisecond timestamp as 24-hour "HH:mm" text in the default time zone; in UTC,
 * 0 gives "00:00".
 */
package com.lorvaria.lockscreen.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转化
 */
public class TimeConverUtils {

    public static final String HOUR_24_FORMAT = "HH:mm";

    public static String timestampConverTo24H(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat d = new SimpleDateFormat(HOUR_24_FORMAT);

        return d.format(date);
    }
}
