package cz.dorvezo.libsoftphone.event.history;

import cz.dorvezo.libsoftphone.event.Event;

/** Stand-in for the engine's query answer: one page of events, newest first, and how many match in all. */
public class EventFetchResult {
    public final Event[] events;
    public final int totalCount;

    public EventFetchResult(Event[] events, int totalCount) {
        this.events = events;
        this.totalCount = totalCount;
    }
}
