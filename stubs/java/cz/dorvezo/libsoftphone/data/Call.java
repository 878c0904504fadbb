package cz.dorvezo.libsoftphone.data;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.event.Event;
import cz.dorvezo.libsoftphone.event.RemoteUser;
import cz.dorvezo.libsoftphone.event.Timestamp;
import cz.dorvezo.libsoftphone.support.Listeners;

/**
 * Stand-in for the engine's call: the remote party's address and the call's state; a change of
 * the state is told to the engine's listeners on the main thread.
 */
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
        CallEvent event = new CallEvent(Timestamp.now(), Event.DIRECTION_OUTGOING, CallEvent.RESULT_PLACED, null,
                new RemoteUser(mRemoteUri, null), 0, null, false);
        AndroidUtil.handler.post(() -> Instance.listeners.fire(Listeners.OnCallStateChanged.class,
                listener -> listener.onCallStateChanged(event, state)));
    }
}
