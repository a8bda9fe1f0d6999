package ru.kg.mobilest.helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates travel to the server and into the database as "yyyy-MM-dd'T'HH:mm:ss.SSS" strings, in UTC
 * unless a caller says otherwise. Screens show them in the device time zone.
 */
public class DateHelper
{
    private static final String PATTERN_3MS = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    private static final String PATTERN_SECONDS = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String DISPLAY_PATTERN = "dd.MM.yyyy HH:mm";
    private static final String CHAT_TIME_PATTERN = "HH:mm";
    private static final String CHAT_DAY_PATTERN = "dd.MM.yyyy";

    /**
     * Reads "yyyy-MM-ddTHH:mm:ss" with an optional fraction of any length, cut or padded to three
     * digits, so "...:30.1234567" and "...:30.1" both parse. Anything after the fraction (a "Z" or an
     * offset) is ignored: isUtc alone decides whether the fields are UTC or device time. Returns
     * null for null or unreadable text.
     */
    public static Date parse3ms(String value, boolean isUtc)
    {
        if (value == null || value.length() < 19)
            return null;

        String seconds = value.substring(0, 19);
        String millis = "000";
        if (value.length() > 20 && value.charAt(19) == '.') {
            int end = 20;
            while (end < value.length() && Character.isDigit(value.charAt(end)))
                end++;
            millis = (value.substring(20, end) + "000").substring(0, 3);
        }
        try {
            return getFormat(PATTERN_3MS, isUtc).parse(seconds + "." + millis);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The inverse of parse3ms; null for a null date.
     */
    public static String toStringWithMills(Date date, boolean isUtc)
    {
        if (date == null)
            return null;
        return getFormat(PATTERN_3MS, isUtc).format(date);
    }

    /**
     * The date as device-time text without milliseconds, the way parse3ms(..., false) read it;
     * null for a null date.
     */
    public static String getLocalTime(Date date)
    {
        if (date == null)
            return null;
        return getFormat(PATTERN_SECONDS, false).format(date);
    }

    /**
     * Reads a UTC "yyyy-MM-ddTHH:mm:ss[.fff]" text and shows it in device time as
     * "dd.MM.yyyy HH:mm". Returns "" when there is nothing to show.
     */
    public static String getLocalTimeFromUTC(String utcTime)
    {
        Date date = parse3ms(utcTime, true);
        if (date == null)
            return "";
        return getFormat(DISPLAY_PATTERN, false).format(date);
    }

    /**
     * Time of day of a chat message ("HH:mm", device time); "" for a null date.
     */
    public static String getChatTimeFromUTCDate(Date date)
    {
        if (date == null)
            return "";
        return getFormat(CHAT_TIME_PATTERN, false).format(date);
    }

    /**
     * Day of a chat date row ("dd.MM.yyyy", device time); "" for a null date.
     */
    public static String getChatTimestampFromUTC(Date date)
    {
        if (date == null)
            return "";
        return getFormat(CHAT_DAY_PATTERN, false).format(date);
    }

    public static String getDisplayedLocalTime(Date date)
    {
        if (date == null)
            return "";
        return getFormat(DISPLAY_PATTERN, false).format(date);
    }

    // SimpleDateFormat is not thread-safe, so every call builds its own.
    private static SimpleDateFormat getFormat(String pattern, boolean isUtc)
    {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        format.setTimeZone(isUtc ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
        return format;
    }
}
