package cz.dorvezo.util;

import android.app.role.RoleManager;
import android.content.Intent;
import android.os.Build;
import android.telecom.TelecomManager;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.app.Activity;

public class GsmCallUtil {

    /** Asks the user to make this app the default phone app. */
    public static void requestDialerPackageChange() {
        Activity activity = Activity.getLast();
        if (activity == null) return;
        Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? activity.getSystemService(RoleManager.class).createRequestRoleIntent(RoleManager.ROLE_DIALER)
                : new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                        .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, AndroidUtil.getApplicationId());
        activity.startActivity(intent);
    }
}
