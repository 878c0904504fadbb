/*
 * Binds the layout_settings_number_rewriting screen, whose root must be a CoordinatorLayout, to
 * its views: an extended floating add-rule button, a header, help and test texts, a no-rules text
 * and a RecyclerView of rules. Both inflate overloads end in bind, which finds six of these views
 * by id in declaration order. The seventh, settingsNumberRewritingRoot, is taken directly from the
 * root view. A missing id makes bind throw a NullPointerException naming it, so a returned binding
 * always has all its fields set.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import cz.dorvezo.gui.R;

public final class LayoutSettingsNumberRewritingBinding implements ViewBinding {
    /**
     * The same instance as settingsNumberRewritingRoot, because bind passes the cast root into
     * both slots.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ExtendedFloatingActionButton settingsNumberRewritingAddRuleButton;

    @NonNull
    public final RelativeLayout settingsNumberRewritingHeader;

    @NonNull
    public final TextView settingsNumberRewritingHelp;

    @NonNull
    public final TextView settingsNumberRewritingNoRulesText;

    /**
     * This field is not looked up by id; bind fills it with the root view cast to
     * CoordinatorLayout. It therefore always equals getRoot.
     */
    @NonNull
    public final CoordinatorLayout settingsNumberRewritingRoot;

    @NonNull
    public final RecyclerView settingsNumberRewritingRulesList;

    @NonNull
    public final TextView settingsNumberRewritingTest;

    /**
     * Private, so construction happens only in bind once every looked-up view is non-null.
     */
    private LayoutSettingsNumberRewritingBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ExtendedFloatingActionButton settingsNumberRewritingAddRuleButton,
            @NonNull RelativeLayout settingsNumberRewritingHeader, @NonNull TextView settingsNumberRewritingHelp,
            @NonNull TextView settingsNumberRewritingNoRulesText, @NonNull CoordinatorLayout settingsNumberRewritingRoot,
            @NonNull RecyclerView settingsNumberRewritingRulesList, @NonNull TextView settingsNumberRewritingTest) {
        this.rootView = rootView;
        this.settingsNumberRewritingAddRuleButton = settingsNumberRewritingAddRuleButton;
        this.settingsNumberRewritingHeader = settingsNumberRewritingHeader;
        this.settingsNumberRewritingHelp = settingsNumberRewritingHelp;
        this.settingsNumberRewritingNoRulesText = settingsNumberRewritingNoRulesText;
        this.settingsNumberRewritingRoot = settingsNumberRewritingRoot;
        this.settingsNumberRewritingRulesList = settingsNumberRewritingRulesList;
        this.settingsNumberRewritingTest = settingsNumberRewritingTest;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSettingsNumberRewritingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view detached, without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSettingsNumberRewritingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is never attached through the inflater itself. A given parent only supplies
        // layout params here, and the addView below attaches the view when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_settings_number_rewriting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSettingsNumberRewritingBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        // Lookups run from the add-rule button to the test text, and each break exits this
        // labelled block to the throw with id set to the failed lookup. If the help text is
        // missing, for example, the no-rules text, rules list and test text are never looked up.
        missingId: {
            id = R.id.settings_number_rewriting_add_rule_button;
            ExtendedFloatingActionButton settingsNumberRewritingAddRuleButton = rootView.findViewById(id);
            if (settingsNumberRewritingAddRuleButton == null) {
                break missingId;
            }

            id = R.id.settings_number_rewriting_header;
            RelativeLayout settingsNumberRewritingHeader = rootView.findViewById(id);
            if (settingsNumberRewritingHeader == null) {
                break missingId;
            }

            id = R.id.settings_number_rewriting_help;
            TextView settingsNumberRewritingHelp = rootView.findViewById(id);
            if (settingsNumberRewritingHelp == null) {
                break missingId;
            }

            id = R.id.settings_number_rewriting_no_rules_text;
            TextView settingsNumberRewritingNoRulesText = rootView.findViewById(id);
            if (settingsNumberRewritingNoRulesText == null) {
                break missingId;
            }

            // This step has no null check and does not change id. A root that is not a
            // CoordinatorLayout fails with ClassCastException, not with the missing-view error.
            CoordinatorLayout settingsNumberRewritingRoot = (CoordinatorLayout) rootView;

            id = R.id.settings_number_rewriting_rules_list;
            RecyclerView settingsNumberRewritingRulesList = rootView.findViewById(id);
            if (settingsNumberRewritingRulesList == null) {
                break missingId;
            }

            id = R.id.settings_number_rewriting_test;
            TextView settingsNumberRewritingTest = rootView.findViewById(id);
            if (settingsNumberRewritingTest == null) {
                break missingId;
            }

            // rootView is cast a second time for the root slot, so both CoordinatorLayout
            // arguments are one object.
            return new LayoutSettingsNumberRewritingBinding((CoordinatorLayout) rootView, settingsNumberRewritingAddRuleButton, settingsNumberRewritingHeader, settingsNumberRewritingHelp, settingsNumberRewritingNoRulesText, settingsNumberRewritingRoot, settingsNumberRewritingRulesList, settingsNumberRewritingTest);
        }
        // getResourceName gives the full package:type/entry name of the id that failed, which
        // names the view in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
