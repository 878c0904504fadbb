package cz.dorvezo.libsoftphone.event;

import java.util.Date;

/** Stand-in for the engine's timestamp: seconds since the epoch, with a fraction. */
public final class Timestamp {
    private final double mSeconds;

    public Timestamp(double seconds) {
        mSeconds = seconds;
    }

    public static Timestamp fromDate(Date date) {
        return new Timestamp(date.getTime() / 1000.0);
    }

    public long toMilliseconds() {
        return Math.round(mSeconds * 1000);
    }

    public Date toDate() {
        return new Date(toMilliseconds());
    }
}
