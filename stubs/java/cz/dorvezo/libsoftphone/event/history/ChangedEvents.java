package cz.dorvezo.libsoftphone.event.history;

/** Stand-in for the engine's report of events added, changed or removed. */
public class ChangedEvents {
    public final long[] eventIds;

    public ChangedEvents(long[] eventIds) {
        this.eventIds = eventIds;
    }
}
