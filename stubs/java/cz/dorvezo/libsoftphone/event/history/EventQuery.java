package cz.dorvezo.libsoftphone.event.history;

import cz.dorvezo.libsoftphone.event.Event;

/** Stand-in for the engine's event query; a field left unset does not filter. */
public class EventQuery {
    public Class<? extends Event> eventType;
    /** Bits of the directions wanted: 1 incoming, 2 outgoing; 0 any. */
    public int directionMask;
    /** Only events of this stream; the legacy call history key takes every call. */
    public String streamKey;
    public Long[] eventIds;
}
