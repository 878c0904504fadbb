/*
 * Builds a form entry from its JSON definition: the constructor turns each element of the
 * conditions array into a Condition through create. create loads the class named under "class" and
 * calls its constructor taking a Json.Dict. Conditions evaluate only when attached, so
 * bindConditions has to run before isVisible means anything; after that each reported change
 * reaches the listener through onConditionChanged. onClick reads its target from the definition on
 * every tap.
 */
package cz.dorvezo.forms;

import android.content.Intent;
import android.text.TextUtils;

import cz.dorvezo.ali.Json;
import cz.dorvezo.app.Activity;
import cz.dorvezo.forms.condition.Condition;
import cz.dorvezo.util.Types;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a form, built from its definition: a title, the conditions that decide whether it
 * shows, and the screen a tap opens (an activity of the app, or a system screen by intent action).
 */
public class Item {

    public static class Attributes {
        /** Class name of the item or condition the definition describes */
        public static final String CLASS = "class";
        public static final String TITLE = "title";
        /** Array of condition definitions, all of which must hold for the item to show */
        public static final String CONDITIONS = "conditions";
        /** Class name of the activity a tap opens */
        public static final String ACTIVITY = "activity";
        /** Intent action of the system screen a tap opens */
        public static final String ACTION = "action";
    }

    public interface Listener {
        void onVisibilityChanged(Item item);
    }

    protected final Json.Dict mDefinition;
    private final List<Condition> mConditions = new ArrayList<>();
    private Listener mListener;

    public Item(Json.Dict definition) {
        // A null definition becomes an empty one, leaving no conditions, an empty title and a tap
        // that opens nothing.
        mDefinition = definition != null ? definition : new Json.Dict();
        Json conditions = mDefinition.get(Attributes.CONDITIONS);
        // A missing conditions entry, or one that is not an array, leaves the item with no
        // conditions.
        if (conditions != null && conditions.asArray() != null) {
            for (Json condition : conditions.asArray()) mConditions.add(create(condition.asDict(), Condition.class));
        }
    }

    /** Creates the object of the definition's class, constructed with the definition. */
    public static <T> T create(Json.Dict definition, Class<T> base) {
        try {
            // A missing class, a missing Dict constructor or a constructor that throws all end up
            // as IllegalArgumentException; a class that is not a subclass of base makes asSubclass
            // throw ClassCastException, which is not wrapped.
            return Class.forName(Types.getString(definition.get(Attributes.CLASS))).asSubclass(base)
                    .getConstructor(Json.Dict.class).newInstance(definition);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + definition.get(Attributes.CLASS), e);
        }
    }

    /** Evaluates the item's conditions and binds them; the listener hears when they change. */
    public void bindConditions(Listener listener) {
        // The listener is stored before attaching so that a change reported while a condition
        // binds already reaches it.
        mListener = listener;
        for (Condition condition : mConditions) condition.attach(this);
    }

    public boolean isVisible() {
        // Visible only when every condition is met; with no conditions the loop is skipped and the
        // item is visible, while conditions not yet attached read as unmet.
        for (Condition condition : mConditions) {
            if (!condition.isMet()) return false;
        }
        return true;
    }

    public void onConditionChanged() {
        if (mListener != null) mListener.onVisibilityChanged(this);
    }

    public String getTitle() {
        return Types.getString(mDefinition.get(Attributes.TITLE), "");
    }

    /** The text shown under the title; none by default. */
    public CharSequence getSummary() {
        return null;
    }

    /** Opens the item's screen. */
    public void onClick(Activity activity) {
        String activityClass = Types.getString(mDefinition.get(Attributes.ACTIVITY));
        String action = Types.getString(mDefinition.get(Attributes.ACTION));
        // An activity class wins over an action when both are given; with neither, the tap does
        // nothing. setClassName with the activity resolves the class in this app's package.
        if (!TextUtils.isEmpty(activityClass)) {
            activity.startActivity(new Intent().setClassName(activity, activityClass));
        } else if (!TextUtils.isEmpty(action)) {
            activity.startActivity(new Intent(action));
        }
    }
}
