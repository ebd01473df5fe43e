/*
 * Parses server time strings into Calendar values and builds fixed reference times. parseCalendar
 * reads year-month-day text with an optional hour:minute:second.millis part and returns null on
 * malformed input. isOlderThanDays combines it with getTodayStart to compare a timestamp against
 * the start of today. Every calendar uses the device's default time zone.
 */
package com.garrolor.helper.time;

import java.util.Calendar;
import java.util.Date;

public class CalendarHelper {

    private static CalendarHelper instance;

    private CalendarHelper() {
    }

    public static CalendarHelper getInstance() {
        if (instance == null) {
            synchronized (CalendarHelper.class) {
                if (instance == null) {
                    instance = new CalendarHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Zeroes the seconds and milliseconds, which Calendar.getInstance() otherwise fills from the
     * current time.
     */
    private void clearSecondsAndMillis(Calendar calendar) {
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public Calendar toCalendar(long milliseconds) {
        Calendar result = Calendar.getInstance();
        result.setTime(new Date(milliseconds));
        return result;
    }

    /**
     * Returns null for null or empty text, for fewer than three date fields, and for any
     * non-numeric field. Missing time parts stay 0 and text after the third time field is ignored.
     * Calendar is lenient, so out-of-range values roll over; day 32 moves into the next month.
     */
    public Calendar parseCalendar(String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        String[] dateTime = value.split(" ");

        if (dateTime.length == 0) {
            return null;
        }
        String[] segment = dateTime[0].split("-");

        if (segment.length < 3) {
            return null;
        }
        try {
            int year;
            int month;
            int date;
            int hour = 0;
            int minute = 0;
            int second = 0;
            int millis = 0;

            year = Integer.parseInt(segment[0]);
            month = Integer.parseInt(segment[1]);
            date = Integer.parseInt(segment[2]);
            if (dateTime.length > 1) {
                segment = dateTime[1].split(":");

                if (segment.length > 0) {
                    hour = Integer.parseInt(segment[0]);
                }
                if (segment.length > 1) {
                    minute = Integer.parseInt(segment[1]);
                }
                if (segment.length > 2) {
                    segment = segment[2].split("\\.");

                    if (segment.length > 0) {
                        second = Integer.parseInt(segment[0]);
                    }
                    if (segment.length > 1) {
                        // The fraction is read as a plain integer, so ".5" gives 5 milliseconds,
                        // not 500.
                        millis = Integer.parseInt(segment[1]);
                    }
                }
            }
            Calendar result = Calendar.getInstance();
            result.set(Calendar.YEAR, year);
            // Calendar months start at 0, so text month 1 becomes index 0.
            result.set(Calendar.MONTH, month - 1);
            result.set(Calendar.DATE, date);
            result.set(Calendar.HOUR_OF_DAY, hour);
            result.set(Calendar.MINUTE, minute);
            result.set(Calendar.SECOND, second);
            result.set(Calendar.MILLISECOND, millis);
            return result;
        }
        catch (NumberFormatException e) {
            return null;
        }
    }

    public boolean isOlderThanDays(String timeStamp, int days) {
        Calendar cal = parseCalendar(timeStamp);

        if (cal == null) {
            return false;
        }
        // With days 3, a timestamp from three days ago at 10:00 becomes today 10:00, which is not
        // before midnight, so the result is false. One from four days ago lands yesterday, so the
        // result is true. Unparseable text counts as not old.
        cal.add(Calendar.DATE, days);
        return cal.before(getTodayStart());
    }

    /**
     * Gives 08:30:00.000 tomorrow in local time, whatever the current time of day.
     */
    public Calendar getTomorrowCutoff() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 30);
        clearSecondsAndMillis(calendar);
        return calendar;
    }

    public Calendar getTodayStart() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        clearSecondsAndMillis(cal);
        return cal;
    }
}
