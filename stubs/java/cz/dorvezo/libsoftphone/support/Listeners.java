package cz.dorvezo.libsoftphone.support;

import cz.dorvezo.libsoftphone.network.Network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the engine's listener registry: objects register once and receive each engine
 * event whose listener interface they implement.
 */
public class Listeners {
    private final List<Object> mListeners = new CopyOnWriteArrayList<>();

    public interface OnNetworkChangeDetected {
        void onNetworkChangeDetected(Network network);
    }

    public void register(Object listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void unregister(Object listener) {
        mListeners.remove(listener);
    }

    /** Drops every listener, when the engine is loaded anew. */
    public void clear() {
        mListeners.clear();
    }

    /** Hands an event to every listener of the type. */
    public <T> void notify(Class<T> type, Consumer<T> event) {
        for (Object listener : mListeners) {
            if (type.isInstance(listener)) event.accept(type.cast(listener));
        }
    }
}
