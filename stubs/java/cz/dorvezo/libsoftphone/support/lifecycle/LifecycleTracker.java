package cz.dorvezo.libsoftphone.support.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.libsoftphone.support.lifecycle.listeners.LifecycleListeners;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the engine's lifecycle tracker: follows the application's activities and tells
 * its listeners when one is resumed. Listeners may unregister while being called.
 */
public final class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static LifecycleTracker sInstance;

    private final List<LifecycleListeners.OnActivityResumed> mResumed = new CopyOnWriteArrayList<>();
    private final Application mApplication;

    private LifecycleTracker(Application application) {
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /** The tracker of the running application. */
    public static synchronized LifecycleTracker getInstance() {
        if (sInstance == null || sInstance.mApplication != AndroidUtil.getApplication()) {
            sInstance = new LifecycleTracker(AndroidUtil.getApplication());
        }
        return sInstance;
    }

    public void registerLifecycleListener(LifecycleListeners.OnActivityResumed listener) {
        mResumed.add(listener);
    }

    public void unregisterLifecycleListener(LifecycleListeners.OnActivityResumed listener) {
        mResumed.remove(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (LifecycleListeners.OnActivityResumed listener : mResumed) listener.onActivityResumed(activity);
    }

    @Override public void onActivityCreated(Activity activity, Bundle state) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
