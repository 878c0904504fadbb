/*
 * Records which message event ids are in progress for each stream key, as a map from stream key to
 * a set of ids. A key is present only while its set is non-empty, so hasEvents is a plain key
 * lookup. Both mutators return this, so they can be chained or used inside an update lambda.
 */
package cz.dorvezo.softphone.message.handler;

import cz.dorvezo.libsoftphone.event.MessageEvent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The messages being processed (sent, deleted, ...), by stream. */
public class ProcessingInfo {
    private final Map<String, Set<Long>> mEvents = new HashMap<>();

    public ProcessingInfo addEvent(MessageEvent msg) {
        mEvents.computeIfAbsent(msg.getStreamKey(), key -> new HashSet<>()).add(msg.getEventId());
        return this;
    }

    public ProcessingInfo removeEvent(MessageEvent msg) {
        Set<Long> events = mEvents.get(msg.getStreamKey());
        // Example: if stream s holds {7}, removing 7 empties the set and drops s, so hasEvents(s)
        // turns false. Removing an id that is not held changes nothing.
        if (events != null && events.remove(msg.getEventId()) && events.isEmpty()) mEvents.remove(msg.getStreamKey());
        return this;
    }

    public boolean hasEvents(String streamKey) {
        return mEvents.containsKey(streamKey);
    }
}
