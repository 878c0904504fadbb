package cz.dorvezo.libsoftphone.support;

import cz.dorvezo.libsoftphone.contacts.ContactSource;
import cz.dorvezo.libsoftphone.data.Call;
import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.event.InboundComposingInfo;
import cz.dorvezo.libsoftphone.event.MessageEvent;
import cz.dorvezo.libsoftphone.event.history.ChangedEvents;
import cz.dorvezo.libsoftphone.event.history.ChangedStreams;
import cz.dorvezo.libsoftphone.network.Network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the engine's listener registry: an object registers once and gets each engine
 * notice whose interface it implements.
 */
public class Listeners {
    private final List<Object> mListeners = new ArrayList<>();

    public interface OnEventsChanged {
        void onEventsChanged(ChangedEvents events, ChangedStreams streams);
    }

    public interface OnNewMessage {
        void onNewMessage(MessageEvent message);
    }

    public interface OnComposingInfo {
        void onComposingInfo(InboundComposingInfo info);
    }

    public interface OnContactsChanged {
        void onContactsChanged(ContactSource source);
    }

    public interface OnNetworkChangeDetected {
        void onNetworkChangeDetected(Network network);
    }

    public interface OnCallStateChanged {
        void onCallStateChanged(CallEvent call, Call.State state);
    }

    /** The engine's calls changed: one was added, or its state changed. */
    public interface OnCallRepositoryChanged {
        void onCallRepositoryChanged();
    }

    public void register(Object listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void unregister(Object listener) {
        mListeners.remove(listener);
    }

    /** Forgets every listener, as a newly loaded engine knows none. */
    public void clear() {
        mListeners.clear();
    }

    /** Hands the notice to every registered listener of the type, in registration order. */
    public <T> void fire(Class<T> type, Consumer<T> notice) {
        for (Object listener : new ArrayList<>(mListeners)) {
            if (type.isInstance(listener)) notice.accept(type.cast(listener));
        }
    }
}
