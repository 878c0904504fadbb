package cz.dorvezo.libsoftphone.event;

/** Stand-in for the engine's party of an event stream: how the stream's remote side is reached now. */
public class StreamParty {
    private final String mStreamKey;
    private final RemoteUser mUser;

    public StreamParty(String streamKey, RemoteUser user) {
        mStreamKey = streamKey;
        mUser = user;
    }

    public String getStreamKey() {
        return mStreamKey;
    }

    public String getDisplayName() {
        return mUser.displayName;
    }

    public String getContactLabel() {
        return mUser.contactLabel;
    }

    public String getCurrentTransportUri() {
        return mUser.transportUri;
    }

    public String getCurrentOriginalTransportUri() {
        return mUser.originalTransportUri;
    }
}
