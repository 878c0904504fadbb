package cz.dorvezo.libsoftphone.event;

/**
 * Stand-in for the engine's remote party of an event: the address it was reached at (before and
 * after the account's number rewriting) and the name it gave.
 */
public class RemoteUser implements java.io.Serializable {
    public String displayName;
    public String transportUri;
    /** The address as dialled or received, before rewriting; the transport URI when not rewritten. */
    public String originalTransportUri;
    public String contactLabel;

    public RemoteUser() {
    }

    public RemoteUser(String transportUri, String displayName) {
        this.transportUri = transportUri;
        this.originalTransportUri = transportUri;
        this.displayName = displayName;
    }
}
