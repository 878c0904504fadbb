package cz.dorvezo.libsoftphone.event;

/**
 * Stand-in for the engine's event stream: the events exchanged with one party (or, under the
 * legacy call history key, all calls) and when the user last saw them.
 */
public class EventStream {
    public final String key;
    private Timestamp mLastSeen;

    EventStream(String key, Timestamp lastSeen) {
        this.key = key;
        mLastSeen = lastSeen;
    }

    /** The stream with the key, or null when the store knows none. */
    public static EventStream load(String key) {
        return EventStore.loadStream(key);
    }

    /** Incoming messages and missed calls newer than the last seen time. */
    public int getUnreadCount() {
        return EventStore.countUnread(key, mLastSeen);
    }

    public Timestamp getLastSeenTimestamp() {
        return mLastSeen;
    }

    public void setLastSeenTimestamp(Timestamp timestamp) {
        mLastSeen = timestamp;
    }

    public void setLastSeenNow() {
        mLastSeen = Timestamp.now();
    }

    /** Stores the last seen time and reports the stream changed. */
    public void save() {
        EventStore.saveStream(this);
    }
}
