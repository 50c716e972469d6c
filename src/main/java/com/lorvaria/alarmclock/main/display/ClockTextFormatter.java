/*
 * Static helpers that turn alarm data and Dates into display text and icons: repeat-day
 * descriptions, 12- or 24-hour times, dates with weekday, a countdown line and the day or night
 * clock icon. The shared static use24Hour flag decides the format for formatTime, formatTimeOfDay
 * and amPmSuffix, so changing it affects every later call. Hour, minute and day comparisons use
 * the Date getters, which read fields in the default time zone.
 */
package com.lorvaria.alarmclock.main.display;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.bean.ClockDateType;
import com.lorvaria.alarmclock.bean.ClockParamsInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class ClockTextFormatter {

    /**
     * Static and mutable, read afresh on each call; defaults to 24-hour.
     */
    public static boolean use24Hour = true;

    /**
     * Describe how repeat days are arranged.
     */
    public static String describeRepeat(Context context, ClockBaseInfo clockBaseInfo) {
        // Returned as is when the date type is not a preset and there is no params list.
        String result = "";

        if (clockBaseInfo.getDateType() == ClockDateType.OneTime) {
            result = context.getString(R.string.clock_date_type_one_time);
        } else if (clockBaseInfo.getDateType() == ClockDateType.Weekend) {
            result = context.getString(R.string.clock_date_type_weekend);
        } else if (clockBaseInfo.getDateType() == ClockDateType.Workday) {
            result = context.getString(R.string.clock_date_type_work_day);
        } else if (clockBaseInfo.getDateType() == ClockDateType.Everyday) {
            result = context.getString(R.string.clock_date_type_every_day);
        } else {
            // Each weekday abbreviation gets a trailing space, and the last is cut off: weekdays 2
            // and 4 give "Mon. Wed. " and then "Mon. Wed.". The list needs at least one entry;
            // with none, substring(0, -1) throws.
            if (clockBaseInfo.getParamsinfos() != null) {
                String resultTmp = "";
                // Every element must be a ClockParamsInfo, since each is cast.
                for (Object paramsInfo : clockBaseInfo.getParamsinfos()) {
                    resultTmp += weekdayAbbr(((ClockParamsInfo) paramsInfo).getWeekday()) + " ";
                }
                result = resultTmp.substring(0, resultTmp.length() - 1);
            }
        }

        return (result);
    }

    /**
     * Uses Calendar.DAY_OF_WEEK numbering, 1 for Sunday through 7 for Saturday; any other value
     * gives an empty string.
     */
    private static String weekdayAbbr(int weekday) {
        String abbr = "";
        switch (weekday) {
            case 1: {
                abbr = "Sun.";
                break;
            }
            case 2: {
                abbr = "Mon.";
                break;
            }
            case 3: {
                abbr = "Tues.";
                break;
            }
            case 4: {
                abbr = "Wed.";
                break;
            }
            case 5: {
                abbr = "Thur.";
                break;
            }
            case 6: {
                abbr = "Fri.";
                break;
            }
            case 7: {
                abbr = "Sat.";
                break;
            }
        }
        return (abbr);
    }

    /**
     * Format text to show in a clock of some time.
     */
    public static String formatTime(Date time) {
        // With use24Hour off, "hh" gives hours 01 to 12, so 13:05 becomes "01:05" plus " PM"; with
        // it on, "13:05" and no suffix.
        String timeOfDay = use24Hour ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time) : new SimpleDateFormat("hh:mm", Locale.getDefault()).format(time);
        return timeOfDay + amPmSuffix(time);
    }

    /**
     * Same time text without the AM/PM suffix, for callers that show amPmSuffix separately.
     */
    public static String formatTimeOfDay(Date time) {
        String timeOfDay = use24Hour ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time) : new SimpleDateFormat("hh:mm", Locale.getDefault()).format(time);
        return timeOfDay;
    }

    public static String amPmSuffix(Date time) {
        // Hour 12 counts as PM and hours 0 to 11 as AM.
        String suffix = use24Hour ? "" : (time.getHours() >= 12 ? " PM" : " AM");
        return suffix;
    }


    public static String formatDateWithWeekday(Date date) {
        String dateStr = new SimpleDateFormat("MM/dd", Locale.getDefault()).format(date);
        // Only the month's leading zero is dropped: "03/07" becomes "3/07", and a Friday gives
        // "3/07 Fri.".
        if (dateStr.charAt(0) == '0') {
            dateStr = dateStr.substring(1, dateStr.length());
        }
        String weekdayStr = "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int day = cal.get(Calendar.DAY_OF_WEEK);
        weekdayStr = weekdayAbbr(day);

        dateStr = dateStr + " " + weekdayStr;
        return dateStr;
    }

    /**
     * Compares hour and minute only, ignoring date and seconds; equal times make both this and
     * isAfterTime false.
     */
    public static boolean isBeforeTime(Date time, Date target) {
        return time.getHours() < target.getHours()
                || (time.getHours() == target.getHours() && time.getMinutes() < target.getMinutes());
    }

    public static boolean isAfterTime(Date time, Date target) {
        return time.getHours() > target.getHours()
                || (time.getHours() == target.getHours() && time.getMinutes() > target.getMinutes());
    }

    public static String formatNow() {
        final Date currentTime = new Date();
        return formatTime(currentTime);
    }

    public static Date now() {
        final Date currentTime = new Date(System.currentTimeMillis());
        return (currentTime);
    }

    /**
     * Matches year, month and day of month against now; a null date counts as today.
     */
    public static boolean isToday(final Date date) {
        if (null != date) {
            final Date today = now();
            return today.getYear() == date.getYear() && today.getMonth() == date.getMonth() && today.getDate() == date.getDate();
        }
        return true;
    }

    public static Drawable getClockIcon(Context context, ClockBaseInfo clockBaseInfo) {
        Drawable clockIcon = null;
        Date clockDate = clockBaseInfo.getClockDate();
        if (clockDate == null) {
            return (clockIcon);
        } else if (clockDate.getHours() < 18 && clockDate.getHours() >= 6) {
            if (isToday(clockDate) && clockBaseInfo.isEffective()) {
                clockIcon = context.getResources().getDrawable(R.drawable.day_clock_enabled);
            } else {
                clockIcon = context.getResources().getDrawable(R.drawable.day_clock_disabled);
            }
        } else {
            if (isToday(clockDate) && clockBaseInfo.isEffective()) {
                clockIcon = context.getResources().getDrawable(R.drawable.night_clock_enabled);
            } else {
                clockIcon = context.getResources().getDrawable(R.drawable.night_clock_disabled);
            }
        }
        return clockIcon;
    }

    public static void showCountdown(Context context, TextView view, Date nextDate) {
        final Date nowDate = ClockTextFormatter.now();

        final long hours = 1000 * 60 * 60l;
        final long minutes = 1000 * 60l;
        final long seconds = 1000l;

        String alertTime = "";

        if (nextDate != null) {
            // A null or past target shows the finished text instead of a countdown.
            if (nextDate.before(nowDate)) {
                view.setText(R.string.alarm_countdown_formatter_runed);
            } else {
                long assign = nextDate.getTime() - nowDate.getTime();

                // One full day or more shows only whole days with a plus: 30 hours gives day 1 and
                // the singular unit.
                long day = assign / (hours * 24);
                if (day > 0) {
                    if (day > 1) {
                        alertTime = day + " " + context.getString(R.string.days)+"+";
                    } else {
                        alertTime = day + " "+context.getString(R.string.day)+"+";
                    }
                    view.setText(R.string.alarm_countdown_formatter_day);
                    view.append("    " + alertTime);
                } else {
                    // Under a day, hours, minutes and seconds are each zero-padded and taken off
                    // the remainder in turn: 3,723,000 ms gives hour 1, then 123,000 ms gives
                    // minute 2, then 3,000 ms gives second 3, for "01:02:03".
                    long hour = assign / hours;
                    if (hour > 0) {
                        assign = assign - hour * hours;
                        String str = alertTime;
                        if (hour < 10) {
                            str += "0";
                        }

                        alertTime = str + hour + ":";
                    } else {
                        alertTime += "00:";
                    }

                    long minute = assign / minutes;
                    if (minute > 0) {
                        assign = assign - minute * minutes;
                        String str = alertTime;
                        if (minute < 10) {
                            str += "0";
                        }

                        alertTime = str + minute + ":";
                    } else {
                        alertTime += "00:";
                    }


                    long second = assign / seconds;
                    {
                        String str = alertTime;
                        if (second < 10 && second >= 0) {
                            str += "0";
                        } else if(second < 0){
                            second = 0;
                        }

                        alertTime = str + second;
                    }

                    // Both branches set the same label and append the time text after four spaces.
                    view.setText(R.string.alarm_countdown_formatter_day);
                    view.append("    " + alertTime);
                }
            }
        } else {
            view.setText(R.string.alarm_countdown_formatter_runed);
        }
    }

    public static String formatHourMinute(Date nextDate) {
        // Always 24-hour "HH:mm", whatever use24Hour holds, and uses the default locale.
        final SimpleDateFormat myFormatter = new SimpleDateFormat("HH:mm");
        return myFormatter.format(nextDate);
    }
}
