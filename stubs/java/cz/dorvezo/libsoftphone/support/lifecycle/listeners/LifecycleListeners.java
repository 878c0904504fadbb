package cz.dorvezo.libsoftphone.support.lifecycle.listeners;

import android.app.Activity;

/** Stand-in for the engine's activity lifecycle listeners. */
public final class LifecycleListeners {
    private LifecycleListeners() {
    }

    public interface OnActivityResumed {
        void onActivityResumed(Activity activity);
    }
}
