package cz.dorvezo.util;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import cz.dorvezo.ali.AndroidUtil;

public class Util {

    /** Enables or disables a component of this app's manifest, such as an activity alias. */
    public static void enableComponent(String className, boolean enabled) {
        AndroidUtil.getApplicationContext().getPackageManager().setComponentEnabledSetting(
                new ComponentName(AndroidUtil.getApplicationId(), className),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
