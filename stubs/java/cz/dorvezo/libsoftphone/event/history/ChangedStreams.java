package cz.dorvezo.libsoftphone.event.history;

/** Stand-in for the engine's report of streams whose events or last seen time changed. */
public class ChangedStreams {
    public final String[] streamKeys;

    public ChangedStreams(String[] streamKeys) {
        this.streamKeys = streamKeys;
    }
}
