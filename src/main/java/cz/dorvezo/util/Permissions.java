package cz.dorvezo.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import cz.dorvezo.ali.AndroidUtil;

public class Permissions {

    /**
     * Tells that the permission was denied; with openSettings the snackbar's action, labelled
     * actionText, opens the app's system settings where it can be granted.
     */
    public static void showPermissionDeniedSnack(String permission, int message, Snackbar.Callback callback, View view, boolean openSettings, String actionText) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        if (openSettings) {
            snackbar.setAction(actionText, v -> v.getContext().startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", AndroidUtil.getApplicationId(), null))));
        }
        if (callback != null) snackbar.addCallback(callback);
        ViewUtil.applyFontToSnackbar(snackbar);
        snackbar.show();
    }
}
