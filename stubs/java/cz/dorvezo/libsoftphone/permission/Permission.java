package cz.dorvezo.libsoftphone.permission;

import cz.dorvezo.ali.AndroidUtil;

/**
 * Stand-in for the engine's runtime permission helper: it answers each permission with its
 * current grant and asks the user nothing.
 */
public class Permission {
    private final String[] mPermissions;

    public enum Status {
        Granted, Denied, DeniedPermanently;

        public boolean isGranted() {
            return this == Granted;
        }
    }

    public interface OnResult {
        void onPermission(String permission, Status status);
    }

    private Permission(String[] permissions) {
        mPermissions = permissions;
    }

    public static Permission fromStrings(String... permissions) {
        return new Permission(permissions);
    }

    public void request(OnResult result) {
        for (String permission : mPermissions) {
            result.onPermission(permission, AndroidUtil.checkPermission(permission) ? Status.Granted : Status.Denied);
        }
    }
}
