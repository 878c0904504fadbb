/*
 * Binds the DND rules screen, a CoordinatorLayout root holding a toolbar, a delete-rules image, a
 * RecyclerView for the rules, an empty-state text view and a floating action button. Both inflate
 * overloads lead to bind, which finds the five children by ID in a fixed order. It throws
 * NullPointerException naming the first one missing, so a returned binding has every view set.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.dorvezo.gui.softphone.R;

public final class DndRulesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView deleteRules;

  @NonNull
  public final RecyclerView dndRulesList;

  @NonNull
  public final TextView emptyRulesView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final Toolbar toolbar;

  private DndRulesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView deleteRules, @NonNull RecyclerView dndRulesList,
      @NonNull TextView emptyRulesView, @NonNull FloatingActionButton fab,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.deleteRules = deleteRules;
    this.dndRulesList = dndRulesList;
    this.emptyRulesView = emptyRulesView;
    this.fab = fab;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DndRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DndRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the screen root; the view is attached to
    // parent only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dnd_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DndRulesBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching and breaks on null, so the message below names the first
    // absent view; for example, if fab is missing, toolbar is never searched.
    missingId: {
      id = R.id.delete_rules;
      AppCompatImageView deleteRules = rootView.findViewById(id);
      if (deleteRules == null) {
        break missingId;
      }

      id = R.id.dnd_rules_list;
      RecyclerView dndRulesList = rootView.findViewById(id);
      if (dndRulesList == null) {
        break missingId;
      }

      id = R.id.empty_rules_view;
      TextView emptyRulesView = rootView.findViewById(id);
      if (emptyRulesView == null) {
        break missingId;
      }

      id = R.id.fab;
      // The assignment casts to FloatingActionButton; a different view type under fab throws
      // ClassCastException rather than NullPointerException.
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast requires a CoordinatorLayout at the top of the layout; any other type throws
      // ClassCastException.
      return new DndRulesBinding((CoordinatorLayout) rootView, deleteRules, dndRulesList,
          emptyRulesView, fab, toolbar);
    }
    // Reached only through a break; turns the failed id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
