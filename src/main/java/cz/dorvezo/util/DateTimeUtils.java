package cz.dorvezo.util;

import java.util.Calendar;
import java.util.Date;

/** Day boundaries as of the moment the instance is made. */
public class DateTimeUtils {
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
}
