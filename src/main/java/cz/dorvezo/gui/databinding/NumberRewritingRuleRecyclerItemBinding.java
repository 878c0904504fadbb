/*
 * Binds one row of the number-rewriting rules list, laid out by
 * number_rewriting_rule_recycler_item with a RelativeLayout root. The row holds action and
 * condition texts plus drag and edit images. Both inflate overloads end in bind, which finds the
 * four child views by id in declaration order and fills settingsNumberRewritingRoot from the root
 * view itself without a lookup. A missing child makes bind throw a NullPointerException naming
 * that id, so a returned binding never has a null field. The name settingsNumberRewritingRoot also
 * appears in LayoutSettingsNumberRewritingBinding, but here it is a RelativeLayout holding this
 * row's root.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class NumberRewritingRuleRecyclerItemBinding implements ViewBinding {
    /**
     * The same instance as settingsNumberRewritingRoot, because both constructor slots receive the
     * cast root.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView numberRewritingRuleAction;

    @NonNull
    public final TextView numberRewritingRuleCondition;

    @NonNull
    public final ImageView numberRewritingRuleDragImage;

    @NonNull
    public final ImageView numberRewritingRuleEditImage;

    /**
     * Not found by id; it is the row's root view, so it always equals getRoot.
     */
    @NonNull
    public final RelativeLayout settingsNumberRewritingRoot;

    /**
     * Private, so rows are built only in bind after all four child lookups have succeeded.
     */
    private NumberRewritingRuleRecyclerItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView numberRewritingRuleAction, @NonNull TextView numberRewritingRuleCondition,
            @NonNull ImageView numberRewritingRuleDragImage, @NonNull ImageView numberRewritingRuleEditImage,
            @NonNull RelativeLayout settingsNumberRewritingRoot) {
        this.rootView = rootView;
        this.numberRewritingRuleAction = numberRewritingRuleAction;
        this.numberRewritingRuleCondition = numberRewritingRuleCondition;
        this.numberRewritingRuleDragImage = numberRewritingRuleDragImage;
        this.numberRewritingRuleEditImage = numberRewritingRuleEditImage;
        this.settingsNumberRewritingRoot = settingsNumberRewritingRoot;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NumberRewritingRuleRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the row detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NumberRewritingRuleRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach. A given parent only determines the row's layout
        // params, and the addView below attaches the row only when attachToParent is true.
        View root = inflater.inflate(R.layout.number_rewriting_rule_recycler_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NumberRewritingRuleRecyclerItemBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        // Each failed lookup breaks out of this labelled block to the throw with id still on that
        // lookup. If the condition text is missing, for example, neither image is looked up and
        // the message names number_rewriting_rule_condition.
        missingId: {
            id = R.id.number_rewriting_rule_action;
            TextView numberRewritingRuleAction = rootView.findViewById(id);
            if (numberRewritingRuleAction == null) {
                break missingId;
            }

            id = R.id.number_rewriting_rule_condition;
            TextView numberRewritingRuleCondition = rootView.findViewById(id);
            if (numberRewritingRuleCondition == null) {
                break missingId;
            }

            id = R.id.number_rewriting_rule_drag_image;
            ImageView numberRewritingRuleDragImage = rootView.findViewById(id);
            if (numberRewritingRuleDragImage == null) {
                break missingId;
            }

            id = R.id.number_rewriting_rule_edit_image;
            ImageView numberRewritingRuleEditImage = rootView.findViewById(id);
            if (numberRewritingRuleEditImage == null) {
                break missingId;
            }

            // There is no null check and no update to id at this step, so a root of the wrong type
            // fails with ClassCastException rather than the missing-view error.
            RelativeLayout settingsNumberRewritingRoot = (RelativeLayout) rootView;

            // rootView is cast a second time for the root slot, so both RelativeLayout arguments
            // are one object.
            return new NumberRewritingRuleRecyclerItemBinding((RelativeLayout) rootView, numberRewritingRuleAction, numberRewritingRuleCondition, numberRewritingRuleDragImage, numberRewritingRuleEditImage, settingsNumberRewritingRoot);
        }
        // The id is resolved to its package:type/entry resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
