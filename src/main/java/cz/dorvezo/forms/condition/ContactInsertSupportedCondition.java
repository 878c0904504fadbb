/*
 * Form condition that is true when ContactInsertUtil reports contacts syncing as supported; it
 * binds to no item, so no widget change makes it re-evaluate.
 */
package cz.dorvezo.forms.condition;

import cz.dorvezo.ali.Json;
import cz.dorvezo.forms.Item;
import cz.dorvezo.softphone.contact.ContactInsertUtil;

public class ContactInsertSupportedCondition extends Condition {

    public ContactInsertSupportedCondition(Json.Dict attributes) {
        super(attributes);
    }

    @Override
    protected boolean evaluate() {
        return ContactInsertUtil.isContactsSyncingSupported();
    }

    @Override
    public void bind(Item item) {
       //nothing to bind
    }
}
