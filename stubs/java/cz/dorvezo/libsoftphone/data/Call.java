package cz.dorvezo.libsoftphone.data;

/** Stand-in for the engine's call data. */
public final class Call {
    private Call() {
    }

    /** The states a call goes through. */
    public enum State {
        Trying, Ringing, Busy, Established, Terminated
    }
}
