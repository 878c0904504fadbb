package cz.dorvezo.util;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import cz.dorvezo.ali.AndroidUtil;

/** Calls over the phone's own (GSM) line rather than the app's. */
public final class GsmCallUtil {
    private GsmCallUtil() {
    }

    /** Places a call to the number through the system's Telecom service. */
    @SuppressWarnings("MissingPermission")
    public static void dialGsm(String number) {
        AndroidUtil.getTelecomManager().placeCall(Uri.fromParts("tel", number, null), new Bundle());
    }

    /** The phone's built-in dialer: a system app that dials the number; null when there is none. */
    public static ApplicationInfo getDefaultSystemDialerApplicationInfo(String number) {
        PackageManager packageManager = AndroidUtil.getApplicationContext().getPackageManager();
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
        for (ResolveInfo info : packageManager.queryIntentActivities(dial, PackageManager.MATCH_DEFAULT_ONLY)) {
            if ((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) return info.activityInfo.applicationInfo;
        }
        return null;
    }
}
