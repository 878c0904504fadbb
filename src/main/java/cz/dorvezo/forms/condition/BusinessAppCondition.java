/*
 * Form condition that holds when the softphone GUI context reports business mode, meaning its
 * isBusiness value equals 1.
 */
package cz.dorvezo.forms.condition;

import cz.dorvezo.ali.Json;
import cz.dorvezo.forms.Item;
import cz.dorvezo.softphone.content.SoftphoneGuiContext;

public class BusinessAppCondition extends Condition {

    public BusinessAppCondition(Json.Dict attributes) {
        super(attributes);
    }

    @Override
    protected boolean evaluate() {
        return SoftphoneGuiContext.instance().isBusiness.get() == 1;
    }

    @Override
    public void bind(Item item) {
        //nothing to bind
    }
}
