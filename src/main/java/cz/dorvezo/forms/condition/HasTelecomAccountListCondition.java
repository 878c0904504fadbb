/*
 * Form condition that is true when TelecomUtil reports the calling account list screen as
 * available; it binds to nothing, so widget changes do not affect it.
 */
package cz.dorvezo.forms.condition;

import cz.dorvezo.ali.Json;
import cz.dorvezo.forms.Item;
import cz.dorvezo.libsoftphone.telecom.TelecomUtil;

public class HasTelecomAccountListCondition extends Condition {

    public HasTelecomAccountListCondition(Json.Dict attributes) {
        super(attributes);
    }

    @Override
    protected boolean evaluate() {
        return TelecomUtil.isCallingAccountListScreenAvailable();
    }

    @Override
    public void bind(Item item) {
        // nothing to bind
    }
}
