package cz.dorvezo.libsoftphone.event;

import java.util.Date;

/**
 * Stand-in for the engine's timestamp: a point in time in milliseconds since the epoch, made from
 * milliseconds (a {@code long}) or from the engine's seconds with a fraction (a {@code double}).
 */
public final class Timestamp implements Comparable<Timestamp>, java.io.Serializable {
    private final long mMillis;

    public Timestamp(long millis) {
        mMillis = millis;
    }

    public Timestamp(double seconds) {
        mMillis = Math.round(seconds * 1000);
    }

    public static Timestamp fromDate(Date date) {
        return new Timestamp(date.getTime());
    }

    public static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }

    public long toMilliseconds() {
        return mMillis;
    }

    public Date toDate() {
        return new Date(mMillis);
    }

    @Override
    public int compareTo(Timestamp other) {
        return Long.compare(mMillis, other.mMillis);
    }
}
