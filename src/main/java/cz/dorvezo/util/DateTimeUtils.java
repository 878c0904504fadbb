/*
 * Computes day boundaries in the device's default time zone with Calendar.
 */
package cz.dorvezo.util;

import java.util.Calendar;
import java.util.Date;

/** Day helpers; an instance holds the day boundaries as of the moment it is made. */
public class DateTimeUtils {
    /**
     * Midnight (00:00:00.000) of the day the instance was made; it never moves later, so an
     * instance kept past midnight still answers for the old day.
     */
    private final Calendar mToday = Calendar.getInstance();

    public DateTimeUtils() {
        mToday.set(Calendar.HOUR_OF_DAY, 0);
        mToday.set(Calendar.MINUTE, 0);
        mToday.set(Calendar.SECOND, 0);
        mToday.set(Calendar.MILLISECOND, 0);
    }

    /** The start of yesterday. */
    public Date getDateBoundaryYesterday() {
        Calendar yesterday = (Calendar) mToday.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return yesterday.getTime();
    }

    /** Whether both times fall on the same day of the device's time zone. */
    public static boolean isSameDay(Date first, Date second) {
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        // Comparing the year as well as the day of year keeps day 40 of one year apart from day 40
        // of the next.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
