package com.melnoto.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time helpers, all in the local time zone.
 */
public class TimeConversions
{
    private static final long MS_PER_DAY = 86400000L;

    /**
     * @return the local zone offset plus the DST offset now, in milliseconds
     */
    public static long getZoneDstOffsetInMs()
    {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

    /**
     * @param ms            a time in milliseconds
     * @param calendarField a Calendar field, e.g. Calendar.HOUR_OF_DAY
     * @return the value of the field at that local time
     */
    public static int getCalendarField(long ms, int calendarField)
    {
        return calendar(ms, null).get(calendarField);
    }

    /**
     * @param ms a time in milliseconds
     * @return the number of whole local days since 1 Jan 1970
     */
    public static int getDaysSince_Jan_1_1970(long ms)
    {
        return (int) Math.floorDiv(ms + TimeZone.getDefault().getOffset(ms), MS_PER_DAY);
    }

    /**
     * @param ms a time in milliseconds
     * @return the start of its local hour
     */
    public static long getStartOfHourInMs(long ms)
    {
        return startOfHour(calendar(ms, null)).getTimeInMillis();
    }

    /**
     * @param ms a time in milliseconds
     * @return the local midnight starting its day
     */
    public static long getStartOfDayInMs(long ms)
    {
        return startOfDay(calendar(ms, null)).getTimeInMillis();
    }

    /**
     * @param ms     a time in milliseconds
     * @param locale sets the first day of the week; null means the default locale
     * @return the local midnight starting its week
     */
    public static long getStartOfWeekInMs(long ms, Locale locale)
    {
        Calendar cal = startOfDay(calendar(ms, locale));
        cal.add(Calendar.DAY_OF_MONTH, -((cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7));
        return cal.getTimeInMillis();
    }

    /**
     * @param ms a time in milliseconds
     * @return the local midnight starting its month
     */
    public static long getStartOfMonthInMs(long ms)
    {
        Calendar cal = startOfDay(calendar(ms, null));
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTimeInMillis();
    }

    /**
     * @param durationMs a duration in milliseconds
     * @return readable text, e.g. "1 day 2 hours 5 minutes"
     */
    public static String getTimeString(long durationMs)
    {
        long secs = durationMs / 1000;
        long[] amounts = {secs / 86400, secs / 3600 % 24, secs / 60 % 60, secs % 60};
        String[] units = {"day", "hour", "minute", "second"};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < amounts.length; i++) {
            if (amounts[i] != 0 || (i == 3 && sb.length() == 0)) {
                sb.append(sb.length() > 0 ? " " : "").append(amounts[i]).append(' ').append(units[i]).append(amounts[i] == 1 ? "" : "s");
            }
        }
        return sb.toString();
    }

    /**
     * @param ms      a time in milliseconds
     * @param pattern a SimpleDateFormat pattern
     * @return the local time formatted with the pattern
     */
    public static String formatDate(long ms, String pattern)
    {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    private static Calendar calendar(long ms, Locale locale)
    {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault(), locale == null ? Locale.getDefault() : locale);
        cal.setTimeInMillis(ms);
        return cal;
    }

    private static Calendar startOfDay(Calendar cal)
    {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        return startOfHour(cal);
    }

    private static Calendar startOfHour(Calendar cal)
    {
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
}
