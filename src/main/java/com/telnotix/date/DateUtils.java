/*
 * Parses the server's promotion times and turns them into a phase code or a countdown text, using
 * the default time zone.
 */
package com.telnotix.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of promotions, written by the server as "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 0 when the time span has ended (or can't be read), 1 before it starts, 2 while it runs. */
    public static int getTimeStatus(String start, String end) {
        Date startDate = parse(start);
        Date endDate = parse(end);
        Date now = new Date();
        // The end is checked first, so a span whose start lies after its end gives 0 once the end
        // has passed.
        if (startDate == null || endDate == null || !now.before(endDate)) {
            return 0;
        }
        return now.before(startDate) ? 1 : 2;
    }

    /** The time left until the given time, as "1天02时03分04秒"; empty once it has passed. */
    public static String getTimeUntil(String time) {
        Date date = parse(time);
        // Integer division drops the milliseconds: 999 ms left gives 0 seconds, and so an empty
        // string.
        long seconds = date == null ? 0 : (date.getTime() - System.currentTimeMillis()) / 1000;
        if (seconds <= 0) {
            return "";
        }
        // 93784 seconds gives 1 day, 93784 / 3600 % 24 = 2 hours, 1563 % 60 = 3 minutes and 4
        // seconds.
        return String.format(Locale.US, "%d天%02d时%02d分%02d秒", seconds / 86400,
                seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
    }
}
