package cz.dorvezo.libsoftphone.permission;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.libsoftphone.support.lifecycle.LifecycleTracker;
import cz.dorvezo.libsoftphone.support.lifecycle.listeners.LifecycleListeners;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the engine's runtime permissions: a set of Android permissions asked for at once.
 * Those already held are reported granted; the rest are asked of the user through the resumed
 * activity, and each is reported with the user's answer (denied when no activity can ask).
 */
public final class Permission {
    private static final AtomicInteger sRequests = new AtomicInteger();

    public enum Status {
        Granted, Denied
    }

    public interface OnResult {
        void onPermission(String permission, Status status);
    }

    private final String[] mPermissions;

    private Permission(String[] permissions) {
        mPermissions = permissions;
    }

    public static Permission fromStrings(String... permissions) {
        return new Permission(permissions);
    }

    /**
     * Reports each permission's status to the callback on the main thread; those not held are
     * asked of the user through the resumed activity, or the next one resumed.
     */
    public void request(OnResult callback) {
        boolean granted = true;
        for (String permission : mPermissions) granted &= AndroidUtil.checkPermission(permission);
        if (granted) {
            AndroidUtil.handler.post(() -> report(callback, Collections.emptyMap()));
        } else if (AndroidUtil.getContext() instanceof ComponentActivity) {
            ask((ComponentActivity) AndroidUtil.getContext(), callback);
        } else {
            LifecycleTracker.getInstance().registerLifecycleListener(new LifecycleListeners.OnActivityResumed() {
                @Override
                public void onActivityResumed(Activity activity) {
                    LifecycleTracker.getInstance().unregisterLifecycleListener(this);
                    if (activity instanceof ComponentActivity) ask((ComponentActivity) activity, callback);
                    else report(callback, Collections.emptyMap());
                }
            });
        }
    }

    private void ask(ComponentActivity activity, OnResult callback) {
        AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        launcher.set(activity.getActivityResultRegistry().register("permission" + sRequests.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher.get().unregister();
                    report(callback, result);
                }));
        launcher.get().launch(mPermissions);
    }

    private void report(OnResult callback, Map<String, Boolean> answers) {
        for (String permission : mPermissions) {
            boolean granted = Boolean.TRUE.equals(answers.get(permission)) || AndroidUtil.checkPermission(permission);
            callback.onPermission(permission, granted ? Status.Granted : Status.Denied);
        }
    }
}
