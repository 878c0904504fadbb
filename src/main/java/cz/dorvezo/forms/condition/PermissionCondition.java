/*
 * Form condition that decides whether the permission named by the "permission" attribute is
 * granted. Some names get their own checks: notification policy access through DndUtil, the
 * calling account, overlay drawing and the call redirection role. Any other name goes to
 * AndroidUtil.checkPermission. A bound PermissionWidget notifies it on value change, which makes
 * it re-evaluate.
 */
package cz.dorvezo.forms.condition;

import android.Manifest;
import android.app.role.RoleManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Json;
import cz.dorvezo.forms.Item;
import cz.dorvezo.forms.widget.PermissionWidget;
import cz.dorvezo.forms.widget.Widget;
import cz.dorvezo.libsoftphone.internal.DndUtil;
import cz.dorvezo.libsoftphone.telecom.TelecomUtil;
import cz.dorvezo.util.Types;

public class PermissionCondition extends Condition implements Widget.Listener {

    private String mPermission;

    public PermissionCondition(Json.Dict attributes) {
        super(attributes);
        if (attributes != null)
            mPermission = Types.getString(attributes.get(Attributes.PERMISSION));
    }

    @Override
    protected boolean evaluate() {
        // A missing or empty name never counts as granted.
        if (mPermission == null || TextUtils.isEmpty(mPermission))
            return false;

        if (Manifest.permission.ACCESS_NOTIFICATION_POLICY.equals(mPermission)) {
            return DndUtil.hasDndAccess();
        }
        if ("permission.calling_account".equals(mPermission)) {
            // We deem Calling account to be active only if it is also system-managed.
            return TelecomUtil.findSystemManagedPhoneAccountHandle() != null;
        }
        if ("permission.draw_overlay".equals(mPermission)) {
            // Settings.canDrawOverlays exists only from API 23 (M), so below that the check is
            // true without calling it.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || Settings.canDrawOverlays(AndroidUtil.getApplicationContext());
        }
        // RoleManager exists only from API 29 (Q). On older releases "permission.call_redirection"
        // falls through to the generic checkPermission call below.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                && "permission.call_redirection".equals(mPermission)) {
            RoleManager r = AndroidUtil.getContext().getSystemService(RoleManager.class);
            return r.isRoleHeld(RoleManager.ROLE_CALL_REDIRECTION);
        }
        return !TextUtils.isEmpty(mPermission) && AndroidUtil.checkPermission(mPermission);
    }

    @Override
    public void bind(Item item) {
        // Only PermissionWidget items get this listener; other item types are ignored.
        if (item instanceof PermissionWidget)
            ((PermissionWidget) item).bindListener(this);
    }

    @Override
    public void onValueChanged(Object value) {
        conditionChanged(evaluate());
    }

    public static class Attributes extends Condition.Attributes {
        /**
         * String attribute
         */
        public static final String PERMISSION = "permission";
    }
}
