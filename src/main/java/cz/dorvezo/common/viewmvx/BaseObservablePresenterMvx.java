package cz.dorvezo.common.viewmvx;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashSet;
import java.util.Set;

/**
 * A presenter with listeners; given a lifecycle owner it follows the owner's lifecycle events
 * through {@link #onLifecycleEvent}.
 */
public class BaseObservablePresenterMvx<ListenerType> implements LifecycleEventObserver {
    private final Set<ListenerType> mListeners = new HashSet<>();
    private LifecycleOwner mLifecycleOwner;

    public BaseObservablePresenterMvx() {
    }

    public BaseObservablePresenterMvx(LifecycleOwner lifecycleOwner) {
        updateLifecycleOwner(lifecycleOwner);
    }

    /** Follows another owner's lifecycle instead of the current one's. */
    public void updateLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner != null) mLifecycleOwner.getLifecycle().removeObserver(this);
        mLifecycleOwner = lifecycleOwner;
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    public void registerListener(ListenerType listener) {
        if (listener != null) mListeners.add(listener);
    }

    public void unregisterListener(ListenerType listener) {
        mListeners.remove(listener);
    }

    public Set<ListenerType> getListeners() {
        return mListeners;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) source.getLifecycle().removeObserver(this);
        onLifecycleEvent(source, event);
    }

    protected void onLifecycleEvent(LifecycleOwner source, Lifecycle.Event event) {
    }
}
