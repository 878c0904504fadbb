/*
 * Binds the rewriting_edit_rule layout: a ScrollView root with two floating action buttons, two
 * LinearLayout lists, two TextViews and a plain View, all required. Both inflate overloads lead
 * into bind, which looks up the seven ids in order. It constructs the binding only if none is
 * missing, and otherwise throws a NullPointerException naming the first absent id. The resulting
 * object only holds final references for the caller to use.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.dorvezo.gui.R;

public final class RewritingEditRuleBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FloatingActionButton addActions;

  @NonNull
  public final FloatingActionButton addConditions;

  @NonNull
  public final LinearLayout listActions;

  @NonNull
  public final LinearLayout listConditions;

  @NonNull
  public final TextView noActions;

  @NonNull
  public final TextView noConditions;

  /**
   * Typed as a plain View, so any view class carrying the separator id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  private RewritingEditRuleBinding(@NonNull ScrollView rootView,
      @NonNull FloatingActionButton addActions, @NonNull FloatingActionButton addConditions,
      @NonNull LinearLayout listActions, @NonNull LinearLayout listConditions,
      @NonNull TextView noActions, @NonNull TextView noConditions, @NonNull View separator) {
    this.rootView = rootView;
    this.addActions = addActions;
    this.addConditions = addConditions;
    this.listActions = listActions;
    this.listConditions = listConditions;
    this.noActions = noActions;
    this.noConditions = noConditions;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RewritingEditRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewritingEditRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached first and added afterwards only when asked; attachToParent
    // true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.rewriting_edit_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewritingEditRuleBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first missing view. For example,
    // if add_actions exists but add_conditions does not, id ends as add_conditions and the
    // exception reports that name.
    int id;
    missingId: {
      id = R.id.add_actions;
      FloatingActionButton addActions = rootView.findViewById(id);
      if (addActions == null) {
        break missingId;
      }

      id = R.id.add_conditions;
      FloatingActionButton addConditions = rootView.findViewById(id);
      if (addConditions == null) {
        break missingId;
      }

      id = R.id.list_actions;
      LinearLayout listActions = rootView.findViewById(id);
      if (listActions == null) {
        break missingId;
      }

      id = R.id.list_conditions;
      LinearLayout listConditions = rootView.findViewById(id);
      if (listConditions == null) {
        break missingId;
      }

      id = R.id.no_actions;
      TextView noActions = rootView.findViewById(id);
      if (noActions == null) {
        break missingId;
      }

      id = R.id.no_conditions;
      TextView noConditions = rootView.findViewById(id);
      if (noConditions == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      // The layout root must be a ScrollView for this cast; getRoot returns it with that type.
      return new RewritingEditRuleBinding((ScrollView) rootView, addActions, addConditions,
          listActions, listConditions, noActions, noConditions, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
