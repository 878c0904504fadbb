package cz.dorvezo.libsoftphone.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the engine's event (a call or a message) as kept in its event store
 * ({@code Instance.Events}): its id and stream are given when the store takes it.
 */
public abstract class Event implements java.io.Serializable {
    public static final int DIRECTION_INCOMING = 1;
    public static final int DIRECTION_OUTGOING = 2;

    long eventId;
    String streamKey;
    private final Timestamp mTimestamp;
    private final int mDirection;
    private final String mAccountId;
    private final List<RemoteUser> mRemoteUsers = new ArrayList<>();
    int result;
    /** Values the engine attaches to the event as it arrives, such as "readElsewhere". */
    public final Map<String, String> transients = new HashMap<>();

    protected Event(Timestamp timestamp, int direction, String accountId, RemoteUser remoteUser) {
        mTimestamp = timestamp;
        mDirection = direction;
        mAccountId = accountId;
        if (remoteUser != null) mRemoteUsers.add(remoteUser);
    }

    public long getEventId() {
        return eventId;
    }

    public Timestamp getTimestamp() {
        return mTimestamp;
    }

    /** {@link #DIRECTION_INCOMING} or {@link #DIRECTION_OUTGOING}. */
    public int getDirection() {
        return mDirection;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public int getResult() {
        return result;
    }

    public int getRemoteUserCount() {
        return mRemoteUsers.size();
    }

    public RemoteUser getRemoteUser(int index) {
        return index < mRemoteUsers.size() ? mRemoteUsers.get(index) : null;
    }

    public String getStreamKey() {
        return streamKey;
    }

    public EventStream getStream() {
        return EventStream.load(streamKey);
    }
}
