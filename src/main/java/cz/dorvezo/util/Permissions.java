/*
 * Holds the app's camera and storage permissions and shows a long snackbar for a denied
 * permission, with an optional action that opens the app's page in system settings.
 */
package cz.dorvezo.util;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.libsoftphone.permission.Permission;

public class Permissions {
    public static final Permission CAMERA = Permission.fromStrings(Manifest.permission.CAMERA);
    /**
     * Storage is one Permission made of both the read and the write external storage strings.
     */
    public static final Permission STORAGE = Permission.fromStrings(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    /**
     * Tells that the permission was denied; with openSettings the snackbar's action, labelled
     * actionText, opens the app's system settings where it can be granted.
     */
    public static void showPermissionDeniedSnack(String permission, int message, Snackbar.Callback callback, View view, boolean openSettings, String actionText) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        if (openSettings) {
            // The package URI names this app, so the settings screen opens on its own details
            // page.
            snackbar.setAction(actionText, v -> v.getContext().startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", AndroidUtil.getApplicationId(), null))));
        }
        if (callback != null) snackbar.addCallback(callback);
        // The font is set before show, so the text never appears in the default typeface.
        ViewUtil.applyFontToSnackbar(snackbar);
        snackbar.show();
    }
}
