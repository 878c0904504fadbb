package cz.dorvezo.libsoftphone.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import cz.dorvezo.ali.AndroidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the engine's runtime permission group: checks its permissions and asks the resumed
 * activity for the missing ones; each permission's result is told to the caller once.
 */
public final class Permission {
    public enum Status {
        Granted, Denied;

        public boolean isGranted() {
            return this == Granted;
        }
    }

    public interface OnResult {
        void onPermission(String permission, Status status);
    }

    private static final Map<Integer, OnResult> sPending = new HashMap<>();
    private static int sNextRequestCode = 1;

    private final String[] mPermissionStrings;

    private Permission(String[] permissionStrings) {
        mPermissionStrings = permissionStrings;
    }

    public static Permission fromStrings(String... permissions) {
        return new Permission(permissions);
    }

    public String[] getPermissionStrings() {
        return mPermissionStrings;
    }

    public boolean isGranted() {
        for (String permission : mPermissionStrings) {
            if (!AndroidUtil.checkPermission(permission)) return false;
        }
        return true;
    }

    /** Tells the granted permissions at once and asks the resumed activity for the others. */
    public void request(OnResult callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissionStrings) {
            if (AndroidUtil.checkPermission(permission)) callback.onPermission(permission, Status.Granted);
            else missing.add(permission);
        }
        if (missing.isEmpty()) return;
        Context context = AndroidUtil.getContext();
        if (!(context instanceof Activity)) {
            for (String permission : missing) callback.onPermission(permission, Status.Denied);
            return;
        }
        int requestCode = sNextRequestCode++ & 0xff;
        sPending.put(requestCode, callback);
        ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), requestCode);
    }

    /** The activity's answer to a request made by {@link #request}. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnResult callback = sPending.remove(requestCode);
        if (callback == null) return;
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            callback.onPermission(permissions[i], granted ? Status.Granted : Status.Denied);
        }
    }
}
