package com.minobex.twodegrees.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Hangout times. The server keeps them as "yyyy-MM-dd'T'HH:mm:ss" in UTC (getDateString writes
 * that, getCalenderForDate reads it back); the screens show them in the device's zone, with a 12
 * or 24 hour clock as the device is set.
 */
public class DateUtils {

    private static final String SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    private final boolean is24Hour;

    public DateUtils(Context context) {
        is24Hour = DateFormat.is24HourFormat(context);
    }

    private String timePattern() {
        return is24Hour ? "HH:mm" : "h:mm a";
    }

    private SimpleDateFormat serverFormat() {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * The time as the server stores it, for example "2016-03-15T18:30:00".
     */
    public String getDateString(Calendar calendar) {
        return serverFormat().format(calendar.getTime());
    }

    /**
     * The time for display in the device's zone, for example "Tue, Mar 15, 7:30 PM".
     */
    public String getDateStringInLocal(Calendar calendar) {
        return new SimpleDateFormat("EEE, MMM d, " + timePattern(), Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Parses a server time into a Calendar in the device's zone; null when the text is empty or
     * not a server time.
     */
    public Calendar getCalenderForDate(String date) {
        if (TextUtils.isEmpty(date)) return null;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(serverFormat().parse(date));
            return calendar;
        } catch (ParseException e) {
            LogUtil.error(e);
            return null;
        }
    }

    /**
     * A server time shown as getDateStringInLocal shows it; "" when it cannot be read.
     */
    public String getTimeString(String date) {
        Calendar calendar = getCalenderForDate(date);
        return calendar == null ? "" : getDateStringInLocal(calendar);
    }

    /**
     * The clock time alone, for example "7:30 PM".
     */
    public String getTimeFromCalender(Calendar calendar) {
        return new SimpleDateFormat(timePattern(), Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * The time as written into the message sent to users, for example "7:30 PM on Tue, Mar 15".
     */
    public String getTimeFromUserMessage(Calendar calendar) {
        return new SimpleDateFormat(timePattern() + " 'on' EEE, MMM d", Locale.getDefault()).format(calendar.getTime());
    }
}
