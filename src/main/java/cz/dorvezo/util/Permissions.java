package cz.dorvezo.util;

import android.Manifest;

import cz.dorvezo.libsoftphone.permission.Permission;

/** The permission groups the app asks for. */
public final class Permissions {
    public static final Permission CAMERA = Permission.fromStrings(Manifest.permission.CAMERA);
    public static final Permission STORAGE = Permission.fromStrings(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    private Permissions() {
    }
}
