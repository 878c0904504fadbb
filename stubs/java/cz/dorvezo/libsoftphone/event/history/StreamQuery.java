package cz.dorvezo.libsoftphone.event.history;

/** Stand-in for the engine's query of event streams. */
public class StreamQuery {
    public String[] withStreamKeys;
    public String[] withoutStreamKeys;

    /** The key of the stream holding every call, used where calls are not kept per party. */
    public static String legacyCallHistoryStreamKey() {
        return "legacy:calls";
    }
}
