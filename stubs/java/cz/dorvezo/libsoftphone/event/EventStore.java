package cz.dorvezo.libsoftphone.event;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.libsoftphone.event.history.CallEventQuery;
import cz.dorvezo.libsoftphone.event.history.ChangedEvents;
import cz.dorvezo.libsoftphone.event.history.ChangedStreams;
import cz.dorvezo.libsoftphone.event.history.EventFetchResult;
import cz.dorvezo.libsoftphone.event.history.EventPaging;
import cz.dorvezo.libsoftphone.event.history.EventQuery;
import cz.dorvezo.libsoftphone.event.history.StreamFetchResult;
import cz.dorvezo.libsoftphone.event.history.StreamQuery;
import cz.dorvezo.libsoftphone.support.Listeners;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the engine's event store, used through {@code Instance.Events}: the calls and
 * messages the engine keeps, newest first, each in the stream of its remote party, in memory and
 * in its history file, read at engine load and written at each change; queries filter and page
 * them, and every change is reported to the engine's listeners on the main thread.
 */
public final class EventStore {
    private static final List<Event> sEvents = new ArrayList<>();
    private static final Map<String, Timestamp> sLastSeen = new HashMap<>();
    private static long sNextId;
    private static Listeners sListeners;
    private static File sFile;

    private EventStore() {
    }

    /**
     * Loads the store from its history file, empty when there is none or it can't be read; changes
     * go to the listeners given.
     */
    @SuppressWarnings("unchecked")
    public static synchronized void reset(Listeners listeners, File file) {
        sEvents.clear();
        sLastSeen.clear();
        sNextId = 1;
        sListeners = listeners;
        sFile = file;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            List<Event> events = (List<Event>) in.readObject();
            Map<String, Timestamp> lastSeen = (Map<String, Timestamp>) in.readObject();
            sNextId = in.readLong();
            sEvents.addAll(events);
            sLastSeen.putAll(lastSeen);
        } catch (IOException | ClassNotFoundException e) {
            // No history file yet, or one that can't be read: the store starts empty.
        }
    }

    /** The stream of a remote address: one per party, whatever the letter case. */
    public static String streamKeyFor(String transportUri) {
        return "party:" + (transportUri == null ? "" : transportUri.toLowerCase(Locale.ROOT));
    }

    /** Takes the event: gives it its id and stream and reports it. */
    public static synchronized long add(Event event) {
        event.eventId = sNextId++;
        event.streamKey = streamKeyFor(event.getRemoteUserCount() > 0 ? event.getRemoteUser(0).transportUri : null);
        int index = 0;
        while (index < sEvents.size() && sEvents.get(index).getTimestamp().compareTo(event.getTimestamp()) > 0) index++;
        sEvents.add(index, event);
        report(new long[]{event.eventId}, keysOf(Arrays.asList(event)));
        if (event instanceof MessageEvent && event.getDirection() == Event.DIRECTION_INCOMING) {
            AndroidUtil.handler.post(() -> sListeners.fire(Listeners.OnNewMessage.class, l -> l.onNewMessage((MessageEvent) event)));
        }
        return event.eventId;
    }

    public static synchronized Event load(long eventId) {
        for (Event event : sEvents) if (event.eventId == eventId) return event;
        return null;
    }

    public static synchronized EventFetchResult fetch(EventQuery query, EventPaging paging) {
        List<Event> matching = matching(query);
        int from = paging == null ? 0 : Math.min(Math.max(paging.offset, 0), matching.size());
        int to = paging == null || paging.limit <= 0 ? matching.size() : Math.min(from + paging.limit, matching.size());
        return new EventFetchResult(matching.subList(from, to).toArray(new Event[0]), matching.size());
    }

    public static synchronized StreamFetchResult fetch(StreamQuery query) {
        Set<String> keys = new LinkedHashSet<>();
        for (Event event : sEvents) keys.addAll(Arrays.asList(keysOf(Arrays.asList(event))));
        keys.addAll(sLastSeen.keySet());
        if (query.withStreamKeys != null) keys.retainAll(Arrays.asList(query.withStreamKeys));
        if (query.withoutStreamKeys != null) keys.removeAll(Arrays.asList(query.withoutStreamKeys));
        List<EventStream> streams = new ArrayList<>();
        for (String key : keys) streams.add(loadStream(key));
        return new StreamFetchResult(streams.toArray(new EventStream[0]));
    }

    /** Removes the events matching the query; returns how many. */
    public static synchronized int remove(EventQuery query) {
        List<Event> removed = matching(query);
        sEvents.removeAll(removed);
        long[] ids = new long[removed.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = removed.get(i).eventId;
        if (ids.length > 0) report(ids, keysOf(removed));
        return ids.length;
    }

    public static synchronized int remove(long[] eventIds) {
        EventQuery query = new EventQuery();
        query.eventIds = new Long[eventIds.length];
        for (int i = 0; i < eventIds.length; i++) query.eventIds[i] = eventIds[i];
        return remove(query);
    }

    public static synchronized void removeAttachment(MessageEvent message, long attachmentId) {
        if (message.attachments.remove(attachmentId)) report(new long[]{message.eventId}, keysOf(Arrays.asList(message)));
    }

    /** Sets a sending result, as the engine does when its server answers; a stored event is reported changed. */
    public static synchronized void setResult(Event event, int result) {
        event.result = result;
        if (sEvents.contains(event)) report(new long[]{event.eventId}, keysOf(Arrays.asList(event)));
    }

    static synchronized EventStream loadStream(String key) {
        boolean known = sLastSeen.containsKey(key) || newest(key) != null
                || key.equals(StreamQuery.legacyCallHistoryStreamKey());
        return known ? new EventStream(key, sLastSeen.getOrDefault(key, new Timestamp(0))) : null;
    }

    static synchronized void saveStream(EventStream stream) {
        sLastSeen.put(stream.key, stream.getLastSeenTimestamp());
        report(new long[0], new String[]{stream.key});
    }

    static synchronized int countUnread(String key, Timestamp lastSeen) {
        int count = 0;
        for (Event event : sEvents) {
            boolean unread = event instanceof MessageEvent || event.getResult() == CallEvent.RESULT_MISSED;
            if (inStream(event, key) && unread && event.getDirection() == Event.DIRECTION_INCOMING
                    && event.getTimestamp().compareTo(lastSeen) > 0) count++;
        }
        return count;
    }

    static synchronized Event newest(String key) {
        for (Event event : sEvents) if (inStream(event, key)) return event;
        return null;
    }

    private static boolean inStream(Event event, String key) {
        return key.equals(StreamQuery.legacyCallHistoryStreamKey()) ? event instanceof CallEvent : key.equals(event.streamKey);
    }

    private static List<Event> matching(EventQuery query) {
        List<Event> result = new ArrayList<>();
        for (Event event : sEvents) if (matches(event, query)) result.add(event);
        return result;
    }

    private static boolean matches(Event event, EventQuery query) {
        if (query.eventType != null && !query.eventType.isInstance(event)) return false;
        if (query.directionMask != 0 && (query.directionMask & event.getDirection()) == 0) return false;
        if (query.streamKey != null && !inStream(event, query.streamKey)) return false;
        if (query.eventIds != null && !Arrays.asList(query.eventIds).contains(event.eventId)) return false;
        if (!(query instanceof CallEventQuery)) return true;
        CallEventQuery calls = (CallEventQuery) query;
        CallEvent call = (CallEvent) event;
        if (calls.resultMask != 0 && (calls.resultMask & call.getResult()) == 0) return false;
        if (calls.withRecording != null && calls.withRecording != call.hasRecording()) return false;
        if (calls.withRecordingProtected != null && calls.withRecordingProtected != call.isRecordingProtected()) return false;
        return calls.remoteUserPattern == null || calls.remoteUserPattern.isEmpty() || userMatches(call, calls.remoteUserPattern);
    }

    private static boolean userMatches(Event event, String pattern) {
        String wanted = pattern.toLowerCase(Locale.ROOT);
        for (int i = 0; i < event.getRemoteUserCount(); i++) {
            RemoteUser user = event.getRemoteUser(i);
            for (String text : new String[]{user.displayName, user.transportUri}) {
                if (text != null && text.toLowerCase(Locale.ROOT).contains(wanted)) return true;
            }
        }
        return false;
    }

    private static String[] keysOf(List<Event> events) {
        Set<String> keys = new LinkedHashSet<>();
        for (Event event : events) {
            keys.add(event.streamKey);
            if (event instanceof CallEvent) keys.add(StreamQuery.legacyCallHistoryStreamKey());
        }
        return keys.toArray(new String[0]);
    }

    private static void report(long[] eventIds, String[] streamKeys) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(sFile))) {
            out.writeObject(new ArrayList<>(sEvents));
            out.writeObject(new HashMap<>(sLastSeen));
            out.writeLong(sNextId);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Listeners listeners = sListeners;
        if (listeners == null) return;
        AndroidUtil.handler.post(() -> listeners.fire(Listeners.OnEventsChanged.class,
                l -> l.onEventsChanged(new ChangedEvents(eventIds), new ChangedStreams(streamKeys))));
    }
}
