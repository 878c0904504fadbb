package cz.dorvezo.libsoftphone.event.history;

/** Stand-in for the engine's paging of a query: skip offset events, return at most limit (0: all). */
public class EventPaging {
    public int offset;
    public int limit;
}
