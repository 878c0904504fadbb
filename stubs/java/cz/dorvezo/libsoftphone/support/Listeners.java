package cz.dorvezo.libsoftphone.support;

import cz.dorvezo.libsoftphone.data.Call;
import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.network.Network;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's listener registry: objects register once and are told the engine's
 * events of each listener interface they implement.
 */
public class Listeners {
    private final List<Object> mListeners = new ArrayList<>();

    public interface OnNetworkChangeDetected {
        void onNetworkChangeDetected(Network network);
    }

    public interface OnCallStateChanged {
        void onCallStateChanged(CallEvent call, Call.State state);
    }

    public void register(Object listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void unregister(Object listener) {
        mListeners.remove(listener);
    }
}
