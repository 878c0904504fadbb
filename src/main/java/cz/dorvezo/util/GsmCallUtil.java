/*
 * Works with the system telephony stack: asks for this app to become the default dialer, places
 * calls through TelecomManager, and finds a system app that handles dialing.
 */
package cz.dorvezo.util;

import android.app.role.RoleManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telecom.TelecomManager;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.app.Activity;

/** Calls over the phone's own (GSM) line rather than the app's. */
public final class GsmCallUtil {
    /**
     * Request code the role request is started with, so the activity can match its result.
     */
    private static final int REQUEST_CODE_DIALER_ROLE = 0x6d31;

    private GsmCallUtil() {
    }

    /** Asks the user to make this app the default phone app. */
    public static void requestDialerPackageChange() {
        Activity activity = Activity.getLast();
        // Without a current activity there is nothing to start the request from, so nothing
        // happens.
        if (activity == null) return;
        // From API 29 the dialer role is requested through RoleManager; older versions use the
        // Telecom intent that names this app's package.
        Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? activity.getSystemService(RoleManager.class).createRequestRoleIntent(RoleManager.ROLE_DIALER)
                : new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                        .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, AndroidUtil.getApplicationId());
        activity.startActivityForResult(intent, REQUEST_CODE_DIALER_ROLE);
    }

    /** Places a call to the number through the system's Telecom service. */
    @SuppressWarnings("MissingPermission")
    public static void dialGsm(String number) {
        // placeCall needs the CALL_PHONE permission; the lint check is silenced here, so callers
        // must already have it granted.
        AndroidUtil.getTelecomManager().placeCall(Uri.fromParts("tel", number, null), new Bundle());
    }

    /** The phone's built-in dialer: a system app that dials the number; null when there is none. */
    public static ApplicationInfo getDefaultSystemDialerApplicationInfo(String number) {
        PackageManager packageManager = AndroidUtil.getApplicationContext().getPackageManager();
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
        for (ResolveInfo info : packageManager.queryIntentActivities(dial, PackageManager.MATCH_DEFAULT_ONLY)) {
            // The first system app wins, in the order the package manager returns them;
            // third-party dialers are skipped.
            if ((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) return info.activityInfo.applicationInfo;
        }
        return null;
    }
}
