/*
 * Keeps a cached result: attach stores the owning item, records evaluate's result and only then
 * calls bind. A subclass reports later changes through conditionChanged, which replaces the result
 * and tells the item. The result starts false, so isMet reports unmet until attach runs, and
 * changes reported before attach update the result without telling anyone.
 */
package cz.dorvezo.forms.condition;

import cz.dorvezo.ali.Json;
import cz.dorvezo.forms.Item;

/**
 * Decides whether a form item shows. It is evaluated when bound to its item and keeps that result
 * until it reports a change through {@link #conditionChanged}.
 */
public abstract class Condition {

    public static class Attributes {
        /** Class name of the condition */
        public static final String CLASS = Item.Attributes.CLASS;
    }

    private Item mItem;
    private boolean mMet;

    protected Condition(Json.Dict attributes) {
    }

    protected abstract boolean evaluate();

    /** Hooks the condition to what changes it on the item, if anything does. */
    public abstract void bind(Item item);

    public void attach(Item item) {
        mItem = item;
        mMet = evaluate();
        bind(item);
    }

    public boolean isMet() {
        return mMet;
    }

    protected void conditionChanged(boolean met) {
        mMet = met;
        if (mItem != null) mItem.onConditionChanged();
    }
}
