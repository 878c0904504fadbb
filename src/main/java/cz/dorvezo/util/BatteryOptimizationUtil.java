package cz.dorvezo.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.app.Activity;
import cz.dorvezo.gui.R;

public class BatteryOptimizationUtil
{
    /**
     * Creates Intent to set/access Battery optimization settings.
     */
    public static Intent getIgnoreBatteryOptimizationIntent() {
        // On API levels below 23 this returns null, and callers must handle that.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null; // Battery optimizations are not available before Android M (23)
        }

        final Intent intent;
        // With the permission, the request dialog targets only this package; without it, the
        // generic list of all apps is opened.
        if (hasRequestIgnoreBatteryOptimizationPermission()) {
            // Ignore optimizations for this application ONLY
            intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(new Uri.Builder().scheme("package")
                    .opaquePart(AndroidUtil.getApplication().getPackageName())
                    .build());
        } else {
            intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS); // Manage ALL application optimizations
        }
        return intent;
    }

    /**
     * Returns True, if the application has permission to set optimizations
     */
    public static boolean hasRequestIgnoreBatteryOptimizationPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AndroidUtil.checkPermission(android.Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
    }

    public static void launchIgnoreOptimizationsFlow() {
        launchIgnoreOptimizationsFlow(-1);
    }

    /**
     * Creates and launches Intent to set/access Battery optimization settings.
     * @param requestCode request code for a result, or a non-positive value to start without one
     */
    public static void launchIgnoreOptimizationsFlow(int requestCode) {
        Activity activity = Activity.getLast();
        if (activity == null) {
            return;
        }

        Intent batteryOptimizationsFlow = getIgnoreBatteryOptimizationIntent();
        if (batteryOptimizationsFlow == null || batteryOptimizationsFlow.getAction() == null) {
            return; // There is no intent
        }

        // On the generic list the user must find the app manually, so a guide toast is shown
        // first.
        if (batteryOptimizationsFlow.getAction().equals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)) {
            // If redirected to manual setting, Toast with guide.
            String app_name = AndroidUtil.getString(R.string.app_name);
            AndroidUtil.toast(true, AndroidUtil.getString(R.string.wizard_battery_optimization_guide, app_name));
        }

        // Zero and negative codes start the activity without expecting a result; the no-arg
        // overload passes -1.
        if (requestCode > 0) {
            activity.startActivityForResult(batteryOptimizationsFlow, requestCode);
        } else {
            activity.startActivity(batteryOptimizationsFlow);
        }
    }

    public static void launchResetOptimizationsFlow() {
        Activity activity = Activity.getLast();
        if (activity == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent batteryOptimizationsFlow = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            /*
             * If the battery optimization settings cannot be resolved,
             * we should not redirect user to an android error message, but stay on the
             * current page with no change.
             */
            if (batteryOptimizationsFlow.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(batteryOptimizationsFlow);
            }
        }
    }
}
