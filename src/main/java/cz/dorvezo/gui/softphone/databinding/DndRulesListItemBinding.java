/*
 * Holds direct references to the views of the dnd_rules_list_item layout, whose root is a
 * FrameLayout. inflate builds the layout from a LayoutInflater and hands its root to bind. bind
 * looks up ten child views by id and only then calls the private constructor, so every instance
 * has all its fields set. A missing view stops bind with a NullPointerException that names the
 * first absent id, and getRoot returns the root so callers can place or reuse it.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.forms.widget.DndItemDaysIndicator;
import cz.dorvezo.gui.softphone.R;

public final class DndRulesListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DndItemDaysIndicator daysIndicator;

  @NonNull
  public final TextView dndRuleComment;

  @NonNull
  public final TextView dndRuleName;

  @NonNull
  public final TextView dndRuleNameOverflow;

  @NonNull
  public final ImageView dndRuleSwipeLIcon;

  @NonNull
  public final TextView dndRuleSwipeRIcon;

  @NonNull
  public final TextView dndRulesDetail;

  @NonNull
  public final CardView mainView;

  @NonNull
  public final AppCompatCheckBox selectedRuleIndicator;

  @NonNull
  public final FrameLayout swipeBg;

  /**
   * Private, so bind is the only way to get an instance, and every field is set from a lookup that
   * has already been checked for null.
   */
  private DndRulesListItemBinding(@NonNull FrameLayout rootView,
      @NonNull DndItemDaysIndicator daysIndicator, @NonNull TextView dndRuleComment,
      @NonNull TextView dndRuleName, @NonNull TextView dndRuleNameOverflow,
      @NonNull ImageView dndRuleSwipeLIcon, @NonNull TextView dndRuleSwipeRIcon,
      @NonNull TextView dndRulesDetail, @NonNull CardView mainView,
      @NonNull AppCompatCheckBox selectedRuleIndicator, @NonNull FrameLayout swipeBg) {
    this.rootView = rootView;
    this.daysIndicator = daysIndicator;
    this.dndRuleComment = dndRuleComment;
    this.dndRuleName = dndRuleName;
    this.dndRuleNameOverflow = dndRuleNameOverflow;
    this.dndRuleSwipeLIcon = dndRuleSwipeLIcon;
    this.dndRuleSwipeRIcon = dndRuleSwipeRIcon;
    this.dndRulesDetail = dndRulesDetail;
    this.mainView = mainView;
    this.selectedRuleIndicator = selectedRuleIndicator;
    this.swipeBg = swipeBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that was passed to bind, typed as the layout's root class.
    return rootView;
  }

  @NonNull
  public static DndRulesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container from which to build LayoutParams for the
    // root, and the root is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DndRulesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams for the root. attachToRoot stays
    // false, so the inflated root itself is returned rather than the parent, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.dnd_rules_list_item, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DndRulesListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id before it searches, so when a search returns null the break leaves this
    // block with id still naming that view. The block ends normally only through the return, so
    // the lines after it run only after a break.
    missingId: {
      id = R.id.days_indicator;
      // findViewById searches rootView and its descendants, and its result is cast to the declared
      // type. A view of another class under this id therefore fails with ClassCastException rather
      // than the missing-view error.
      DndItemDaysIndicator daysIndicator = rootView.findViewById(id);
      if (daysIndicator == null) {
        break missingId;
      }

      id = R.id.dnd_rule_comment;
      TextView dndRuleComment = rootView.findViewById(id);
      if (dndRuleComment == null) {
        break missingId;
      }

      id = R.id.dnd_rule_name;
      TextView dndRuleName = rootView.findViewById(id);
      if (dndRuleName == null) {
        break missingId;
      }

      id = R.id.dnd_rule_name_overflow;
      TextView dndRuleNameOverflow = rootView.findViewById(id);
      if (dndRuleNameOverflow == null) {
        break missingId;
      }

      id = R.id.dnd_rule_swipe_l_icon;
      ImageView dndRuleSwipeLIcon = rootView.findViewById(id);
      if (dndRuleSwipeLIcon == null) {
        break missingId;
      }

      id = R.id.dnd_rule_swipe_r_icon;
      TextView dndRuleSwipeRIcon = rootView.findViewById(id);
      if (dndRuleSwipeRIcon == null) {
        break missingId;
      }

      id = R.id.dnd_rules_detail;
      TextView dndRulesDetail = rootView.findViewById(id);
      if (dndRulesDetail == null) {
        break missingId;
      }

      id = R.id.main_view;
      CardView mainView = rootView.findViewById(id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.selected_rule_indicator;
      AppCompatCheckBox selectedRuleIndicator = rootView.findViewById(id);
      if (selectedRuleIndicator == null) {
        break missingId;
      }

      id = R.id.swipe_bg;
      FrameLayout swipeBg = rootView.findViewById(id);
      if (swipeBg == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after all ten lookups succeed, so bind called on a root
      // of another class fails here with ClassCastException.
      return new DndRulesListItemBinding((FrameLayout) rootView, daysIndicator, dndRuleComment,
          dndRuleName, dndRuleNameOverflow, dndRuleSwipeLIcon, dndRuleSwipeRIcon, dndRulesDetail,
          mainView, selectedRuleIndicator, swipeBg);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. For
    // example, it gives the full name of swipe_bg when that is the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
