/*
 * Presenter base that keeps an ordered set of its own listeners and ties its engine registration
 * to a lifecycle owner. It is attached to an owner through the constructor or
 * updateLifecycleOwner. The owner's ON_CREATE then registers it with Application.listeners, and
 * ON_DESTROY unregisters it and detaches it. Every event is then passed on to onLifecycleEvent.
 */
package cz.dorvezo.common.viewmvx;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cz.dorvezo.app.Application;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A presenter whose results go to its registered listeners. Built with a lifecycle owner, it
 * follows the owner's lifecycle: it takes the engine's notices (whichever Listeners interfaces it
 * implements) from its creation to its destruction, and gets each event in onLifecycleEvent.
 */
public abstract class BaseObservablePresenterMvx<ListenerType> implements LifecycleEventObserver {

    /**
     * Keeps insertion order, and a listener added twice is stored once.
     */
    private final Set<ListenerType> mListeners = new LinkedHashSet<>();
    private LifecycleOwner mLifecycleOwner;

    /**
     * Leaves the presenter unattached: it gets no lifecycle events or engine notices until
     * updateLifecycleOwner is called.
     */
    public BaseObservablePresenterMvx() {
    }

    public BaseObservablePresenterMvx(LifecycleOwner lifecycleOwner) {
        updateLifecycleOwner(lifecycleOwner);
    }

    /** Follows another owner's lifecycle instead of the current one's. */
    public void updateLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Detaches from the previous owner first, so events from two owners never reach the
        // presenter.
        if (mLifecycleOwner != null) mLifecycleOwner.getLifecycle().removeObserver(this);
        mLifecycleOwner = lifecycleOwner;
        // A lifecycle already past creation replays the missed events to a new observer, so
        // ON_CREATE still arrives and registration happens. A null owner throws
        // NullPointerException.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    public void registerListener(ListenerType listener) {
        // Null listeners are ignored.
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(ListenerType listener) {
        mListeners.remove(listener);
    }

    public Set<ListenerType> getListeners() {
        // Returns the live set, not a copy; changing it during iteration throws
        // ConcurrentModificationException.
        return mListeners;
    }

    @Override
    public final void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            Application.listeners.register(this);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            Application.listeners.unregister(this);
            source.getLifecycle().removeObserver(this);
        }
        // Runs after registration or unregistration, so on ON_DESTROY the hook sees the presenter
        // already unregistered.
        onLifecycleEvent(source, event);
    }

    /** Called on each event of the owner's lifecycle. */
    protected void onLifecycleEvent(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
    }
}
