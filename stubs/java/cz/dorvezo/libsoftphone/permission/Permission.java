package cz.dorvezo.libsoftphone.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.libsoftphone.support.lifecycle.LifecycleTracker;
import cz.dorvezo.libsoftphone.support.lifecycle.listeners.LifecycleListeners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the engine's runtime permission helper: reports the permissions already granted
 * and asks the resumed activity, or the next one resumed, for the others, each answered with its status.
 */
public final class Permission {
    public enum Status {
        Granted, Denied, DeniedPermanently;

        public boolean isGranted() {
            return this == Granted;
        }
    }

    public interface OnResult {
        void onPermission(String permissionName, Status status);
    }

    private static int sRequests;
    private final String[] mNames;

    private Permission(String[] names) {
        mNames = names;
    }

    public static Permission fromStrings(String... names) {
        return new Permission(names);
    }

    public String[] getPermissionStrings() {
        return mNames;
    }

    /** Whether every permission of the group is granted. */
    public boolean isGranted() {
        for (String name : mNames) {
            if (!AndroidUtil.checkPermission(name)) return false;
        }
        return true;
    }

    /** The permissions the app's manifest asks for. */
    public static List<String> getManifestPermissions() {
        try {
            PackageInfo info = AndroidUtil.getApplicationContext().getPackageManager()
                    .getPackageInfo(AndroidUtil.getApplicationId(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions == null ? Collections.emptyList() : Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            return Collections.emptyList();
        }
    }

    /** Reports the granted permissions at once and asks the resumed activity for the rest. */
    public void request(OnResult listener) {
        List<String> missing = new ArrayList<>();
        for (String name : mNames) {
            if (AndroidUtil.checkPermission(name)) listener.onPermission(name, Status.Granted);
            else missing.add(name);
        }
        if (missing.isEmpty()) return;
        Context context = AndroidUtil.getContext();
        if (context instanceof ComponentActivity) {
            ask((ComponentActivity) context, missing, listener);
            return;
        }
        LifecycleTracker.getInstance().registerLifecycleListener(new LifecycleListeners.OnActivityResumed() {
            @Override
            public void onActivityResumed(Activity activity) {
                LifecycleTracker.getInstance().unregisterLifecycleListener(this);
                if (activity instanceof ComponentActivity) ask((ComponentActivity) activity, missing, listener);
                else for (String name : missing) listener.onPermission(name, Status.Denied);
            }
        });
    }

    /** Asks the activity's user for the permissions. */
    private static void ask(ComponentActivity activity, List<String> missing, OnResult listener) {
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permission" + ++sRequests,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    for (String name : missing) {
                        Status status = Boolean.TRUE.equals(result.get(name)) ? Status.Granted
                                : activity.shouldShowRequestPermissionRationale(name) ? Status.Denied : Status.DeniedPermanently;
                        listener.onPermission(name, status);
                    }
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }
}
