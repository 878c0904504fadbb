package cz.dorvezo.libsoftphone.event.history;

import cz.dorvezo.libsoftphone.event.CallEvent;

/** Stand-in for the engine's query of call events. */
public class CallEventQuery extends EventQuery {
    /** Found (ignoring case) in the remote party's name or address; empty or null for any. */
    public String remoteUserPattern;
    /** Bits of the results wanted (CallEvent.RESULT_*); 0 any. */
    public int resultMask;
    public Boolean withRecording;
    public Boolean withRecordingProtected;

    public CallEventQuery() {
        eventType = CallEvent.class;
    }
}
