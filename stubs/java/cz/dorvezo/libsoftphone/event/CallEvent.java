package cz.dorvezo.libsoftphone.event;

/** Stand-in for the engine's call event: how the call ended, how long it lasted, its recording. */
public class CallEvent extends Event {
    /** Result bits, as query result masks use them. */
    public static final int RESULT_ANSWERED = 1, RESULT_MISSED = 2, RESULT_REJECTED = 4, RESULT_FAILED = 8,
            RESULT_PLACED = 16;

    private final long mDurationSeconds;
    private final String mRecording;
    boolean recordingProtected;

    public CallEvent(Timestamp timestamp, int direction, int result, String accountId, RemoteUser remoteUser,
                     long durationSeconds, String recording, boolean recordingProtected) {
        super(timestamp, direction, accountId, remoteUser);
        this.result = result;
        mDurationSeconds = durationSeconds;
        mRecording = recording;
        this.recordingProtected = recordingProtected;
    }

    /** The first remote party. */
    public RemoteUser getRemoteUser() {
        return getRemoteUser(0);
    }

    public long getDurationSeconds() {
        return mDurationSeconds;
    }

    /** The recording's file path, or null. */
    public String getRecording() {
        return mRecording;
    }

    public boolean hasRecording() {
        return mRecording != null;
    }

    /** A protected recording is kept until the user deletes its call on purpose. */
    public boolean isRecordingProtected() {
        return mRecording != null && recordingProtected;
    }
}
