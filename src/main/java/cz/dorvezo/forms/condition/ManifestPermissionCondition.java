/*
 * Form condition that checks whether the permission named by the "permission" attribute is among
 * the names returned by Permission.getManifestPermissions(). It can re-evaluate on Widget value
 * changes, but bind registers it with no widget.
 */
package cz.dorvezo.forms.condition;

import android.text.TextUtils;

import cz.dorvezo.ali.Json;
import cz.dorvezo.forms.Item;
import cz.dorvezo.forms.widget.Widget;
import cz.dorvezo.libsoftphone.permission.Permission;
import cz.dorvezo.util.Types;

public class ManifestPermissionCondition extends Condition implements Widget.Listener {

    private String mPermission;

    public ManifestPermissionCondition(Json.Dict attributes) {
        super(attributes);
        // With null attributes, mPermission stays null, and evaluate then returns false.
        if (attributes != null)
            mPermission = Types.getString(attributes.get(Attributes.PERMISSION));
    }

    @Override
    protected boolean evaluate() {
        // A missing or empty name is never treated as declared.
        if (TextUtils.isEmpty(mPermission)) {
            return false;
        }
        return Permission.getManifestPermissions().contains(mPermission);
    }

    @Override
    public void onValueChanged(Object value) {
        conditionChanged(evaluate());
    }

    @Override
    public void bind(Item item) {
        // nothing to bind
    }

    public static class Attributes extends Condition.Attributes {
        /**
         * String attribute
         */
        public static final String PERMISSION = "permission";
    }
}
