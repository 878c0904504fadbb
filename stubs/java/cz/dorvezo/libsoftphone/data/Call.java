package cz.dorvezo.libsoftphone.data;

import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.support.Listeners;

/** Stand-in for the engine's call: the remote party's address and the call's state. */
public final class Call {
    public enum State {
        Trying, Ringing, Incoming, Established, Busy, Error, Terminated;

        /** Whether the call has ended. */
        public boolean isTerminal() {
            return this == Busy || this == Error || this == Terminated;
        }
    }

    private final String mRemoteUri;
    private State mState = State.Trying;

    public Call(String remoteUri) {
        mRemoteUri = remoteUri;
    }

    public String getRemoteUri() {
        return mRemoteUri;
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        Instance.listeners.fire(Listeners.OnCallRepositoryChanged.class, Listeners.OnCallRepositoryChanged::onCallRepositoryChanged);
    }
}
