/*
 * Form condition that compares the device's call integration support level, returned by
 * OEMUtil.considerCISupport(), with a level chosen by the "support" attribute. The constructor
 * maps the attribute string to one of three OEMUtil constants, and evaluate is true only on an
 * exact match.
 */
package cz.dorvezo.forms.condition;

import cz.dorvezo.ali.Json;
import cz.dorvezo.forms.Item;
import cz.dorvezo.libsoftphone.internal.OEMUtil;
import cz.dorvezo.util.Types;

public class OemCallIntegrationCondition extends Condition {
    public OemCallIntegrationCondition(Json.Dict attributes) {
        super(attributes);
        if (attributes!=null){
            // A missing attribute becomes "". That value, or any unknown string, matches no case,
            // so mOemSupport keeps its default of 0 and the condition holds only if
            // considerCISupport() itself returns 0.
            String support = Types.getString(attributes.get(Attributes.SUPPORT), "");
            switch (support){
                case SUPPORTED:
                    mOemSupport = OEMUtil.CI_SUPPORTED;
                    break;
                case UNSUPPORTED:
                    mOemSupport = OEMUtil.CI_UNSUPPORTED;
                    break;
                case CONFIRMATION:
                    mOemSupport = OEMUtil.CI_BY_USER_CONFIRMATION;
                    break;
            }
        }
    }

    public static final String SUPPORTED = "supported";
    public static final String UNSUPPORTED = "unsupported";
    public static final String CONFIRMATION = "confirmation";
    private int mOemSupport;

    public static class Attributes extends Condition.Attributes {

        /**
         * String attribute with possible values: "supported", "unsupported" and
         * "confirmation"
         */
        public static final String SUPPORT = "support";
    }

    @Override
    protected boolean evaluate() {
        return OEMUtil.considerCISupport() == mOemSupport;
    }

    @Override
    public void bind(Item item) {
        //Intentional
    }
}
