package cz.dorvezo.libsoftphone.event.history;

import cz.dorvezo.libsoftphone.event.EventStream;

/** Stand-in for the engine's answer to a stream query. */
public class StreamFetchResult {
    public final EventStream[] streams;

    public StreamFetchResult(EventStream[] streams) {
        this.streams = streams;
    }
}
