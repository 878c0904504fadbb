/*
 * A list of call events, newest at index 0, that forms one history row and can be passed between
 * screens. New calls join at the front through updateLatestEvent when they match the newest call's
 * remote URI (ignoring case), direction and day, and are not older than it. update reloads one
 * member from the engine. Parcelling writes only the event ids, and reading reloads each id and
 * keeps those that load as call events.
 */
package cz.dorvezo.softphone.history;

import android.os.Parcel;
import android.os.Parcelable;

import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.event.Event;
import cz.dorvezo.libsoftphone.event.RemoteUser;
import cz.dorvezo.libsoftphone.event.StreamParty;
import cz.dorvezo.util.DateTimeUtils;

import java.util.ArrayList;

/**
 * One row of the call history: calls with the same remote party, in the same direction, on the
 * same day, newest first. A parcel carries the calls' ids; they are loaded again from the engine.
 */
public class HistoryGroup extends ArrayList<CallEvent> implements Parcelable {

    public HistoryGroup() {
    }

    /** The remote party, as the newest call reached it. */
    public StreamParty getStreamParty() {
        // Throws IndexOutOfBoundsException on an empty group. The detail screen checks isEmpty
        // before calling this.
        CallEvent newest = get(0);
        // A call with no remote users yields a party built from an empty RemoteUser.
        return new StreamParty(newest.getStreamKey(), newest.getRemoteUserCount() > 0 ? newest.getRemoteUser(0) : new RemoteUser());
    }

    public int getDirection() {
        return get(0).getDirection();
    }

    /**
     * True as soon as any call has a recording, and false for an empty group.
     */
    public boolean isHasRecording() {
        for (CallEvent event : this) {
            if (event.hasRecording()) return true;
        }
        return false;
    }

    /**
     * Takes a changed or new call at the top: a new version of one of the group's calls, or a
     * newer call of the same party, direction and day. Returns whether the group took it.
     */
    public boolean updateLatestEvent(CallEvent event) {
        for (int i = 0; i < size(); i++) {
            // Matching by event id comes first, so a new version of a call already held replaces
            // it in place and is never duplicated.
            if (get(i).getEventId() == event.getEventId()) {
                set(i, event);
                return true;
            }
        }
        // Reached only when no id matched. It needs a non-empty group, because get(0) throws
        // otherwise.
        CallEvent newest = get(0);
        // All four conditions must hold. For example, if the newest call is an outgoing call at
        // 10:00, an outgoing call to the same URI at 10:05 that day joins the group, while one at
        // 09:55 or one on the next day does not.
        if (remoteUri(newest).equalsIgnoreCase(remoteUri(event)) && newest.getDirection() == event.getDirection()
                && DateTimeUtils.isSameDay(newest.getTimestamp().toDate(), event.getTimestamp().toDate())
                && event.getTimestamp().compareTo(newest.getTimestamp()) >= 0) {
            add(0, event);
            return true;
        }
        return false;
    }

    /** Loads the call again from the engine if the group holds it; returns whether it does. */
    public boolean update(long eventId) {
        for (int i = 0; i < size(); i++) {
            if (get(i).getEventId() == eventId) {
                Event event = Instance.Events.load(eventId);
                // If the reload is not a call event, the old entry stays, but true is still
                // returned because the group does hold that id.
                if (event instanceof CallEvent) set(i, (CallEvent) event);
                return true;
            }
        }
        return false;
    }

    private static String remoteUri(Event event) {
        // Calls without remote users compare as the empty string, so two such calls match each
        // other.
        return event.getRemoteUserCount() > 0 ? event.getRemoteUser(0).transportUri : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        long[] ids = new long[size()];
        // Only the ids are written, so the receiving side must be able to reload every event from
        // the engine.
        for (int i = 0; i < ids.length; i++) ids[i] = get(i).getEventId();
        dest.writeLongArray(ids);
    }

    public static final Creator<HistoryGroup> CREATOR = new Creator<HistoryGroup>() {
        @Override
        public HistoryGroup createFromParcel(Parcel source) {
            HistoryGroup group = new HistoryGroup();
            // Ids that do not load as call events are skipped, so the group can arrive shorter
            // than it was sent, or empty.
            for (long id : source.createLongArray()) {
                Event event = Instance.Events.load(id);
                if (event instanceof CallEvent) group.add((CallEvent) event);
            }
            return group;
        }

        @Override
        public HistoryGroup[] newArray(int size) {
            return new HistoryGroup[size];
        }
    };
}
