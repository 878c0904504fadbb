/*
 * An immutable value for one call log entry as the handler's parser builds it, together with the
 * type enum that also drives request paths.
 */
package cz.dorvezo.softphone.history.broadsoft.data;

import cz.dorvezo.libsoftphone.event.Timestamp;

/** One call of the BroadSoft call logs: its log id and type, the other party and when. */
public class CallLogEntry {
    /** A log's type; Any asks for the logs of every type. */
    public enum Type {
        /**
         * The constant names serve both as URL path segments and as case-insensitive matches for
         * element names, so renaming one changes both.
         */
        Any, Placed, Received, Missed
    }

    public final String id;
    public final Type type;
    public final String name;
    public final String phoneNumber;
    public final Timestamp timestamp;

    public CallLogEntry(String id, Type type, String name, String phoneNumber, Timestamp timestamp) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.timestamp = timestamp;
    }
}
