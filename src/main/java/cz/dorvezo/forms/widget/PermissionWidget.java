/*
 * Reads one permission string from the definition and recomputes isGranted on every call instead
 * of caching it. The battery-optimisation name is special: it is checked through PowerManager for
 * this app's id and requested through BatteryOptimizationUtil. That flow reports nothing back
 * here, so only ordinary requests update the value. Other strings are split on commas into one
 * Permission group.
 */
package cz.dorvezo.forms.widget;

import android.Manifest;
import android.os.PowerManager;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Json;
import cz.dorvezo.ali.Log;
import cz.dorvezo.app.Activity;
import cz.dorvezo.gui.R;
import cz.dorvezo.libsoftphone.permission.Permission;
import cz.dorvezo.util.BatteryOptimizationUtil;
import cz.dorvezo.util.Types;

/**
 * A permission the app needs, shown with whether it is held; a tap asks for it while it is not.
 * The exemption from battery optimisation counts as a permission; a row may name several,
 * comma-separated, held when all are. The value is whether it is held.
 */
public class PermissionWidget extends Widget {

    public static class Attributes extends Widget.Attributes {
        public static final String PERMISSION = "permission";
    }

    private static final Log LOG = Widget.createLog(PermissionWidget.class);

    private final String mPermission;

    public PermissionWidget(Json.Dict definition) {
        super(LOG, definition);
        mPermission = Types.getString(mDefinition.get(Attributes.PERMISSION));
    }

    public boolean isGranted() {
        if (Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(mPermission)) {
            PowerManager powerManager = AndroidUtil.getSystemService(PowerManager.class);
            return powerManager.isIgnoringBatteryOptimizations(AndroidUtil.getApplicationId());
        }
        // The split does not trim, so "A,B" yields A and B, while "A, B" yields A and " B" with a
        // leading space.
        return Permission.fromStrings(mPermission.split(",")).isGranted();
    }

    @Override
    public CharSequence getSummary() {
        return AndroidUtil.getString(isGranted() ? R.string.permission_granted : R.string.permission_not_granted);
    }

    @Override
    public void onClick(Activity activity) {
        // A tap on a held permission does nothing, so no prompt appears.
        if (isGranted()) return;
        if (Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(mPermission)) {
            BatteryOptimizationUtil.launchIgnoreOptimizationsFlow();
        } else {
            // The callback ignores its arguments and re-checks the whole group, so the value
            // reflects every name, not just the one answered.
            Permission.fromStrings(mPermission.split(",")).request((permission, status) -> valueChanged(isGranted()));
        }
    }
}
