/*
 * Binds the new_dnd_rule screen, rooted in a CoordinatorLayout, to ten typed child references: a
 * toolbar, the interval container and value, a DaysSelectorLayout, two switches, a comment field,
 * a contact RecyclerView, a delete icon and an add-rule label. inflate creates the tree and passes
 * it to bind, and bind can also be called directly on a tree inflated elsewhere. bind checks the
 * children one by one in a fixed order and returns an instance only if every one is present;
 * otherwise it throws, naming the first absent id.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.widget.DaysSelectorLayout;

public final class NewDndRuleBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that bind received, not a
   * looked-up child.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout addDndIntervalContainer;

  @NonNull
  public final RecyclerView contactsListview;

  @NonNull
  public final DaysSelectorLayout daysSelector;

  @NonNull
  public final AppCompatImageView deleteItems;

  @NonNull
  public final SwitchCompat dndRuleEnabledSwitch;

  @NonNull
  public final EditText edittextComment;

  @NonNull
  public final TextView intervalValue;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtAddRule;

  @NonNull
  public final SwitchCompat unknownContactSwitch;

  private NewDndRuleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout addDndIntervalContainer, @NonNull RecyclerView contactsListview,
      @NonNull DaysSelectorLayout daysSelector, @NonNull AppCompatImageView deleteItems,
      @NonNull SwitchCompat dndRuleEnabledSwitch, @NonNull EditText edittextComment,
      @NonNull TextView intervalValue, @NonNull Toolbar toolbar, @NonNull TextView txtAddRule,
      @NonNull SwitchCompat unknownContactSwitch) {
    this.rootView = rootView;
    this.addDndIntervalContainer = addDndIntervalContainer;
    this.contactsListview = contactsListview;
    this.daysSelector = daysSelector;
    this.deleteItems = deleteItems;
    this.dndRuleEnabledSwitch = dndRuleEnabledSwitch;
    this.edittextComment = edittextComment;
    this.intervalValue = intervalValue;
    this.toolbar = toolbar;
    this.txtAddRule = txtAddRule;
    this.unknownContactSwitch = unknownContactSwitch;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDndRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDndRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so that layout params for the root can be generated from it.
    // Attachment is left to addView below, so the root, not the parent, is what goes to bind.
    View root = inflater.inflate(R.layout.new_dnd_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDndRuleBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each lookup stores its id before searching, so a break from any check leaves id naming that
    // view. Example: if days_selector and toolbar were both absent, the block exits at
    // days_selector and toolbar is never looked up.
    missingId: {
      id = R.id.add_dnd_interval_container;
      RelativeLayout addDndIntervalContainer = rootView.findViewById(id);
      if (addDndIntervalContainer == null) {
        break missingId;
      }

      id = R.id.contacts_listview;
      RecyclerView contactsListview = rootView.findViewById(id);
      if (contactsListview == null) {
        break missingId;
      }

      id = R.id.days_selector;
      // findViewById casts to the declared type; a view with this id that is not a
      // DaysSelectorLayout throws ClassCastException here instead of taking the missing-id path.
      DaysSelectorLayout daysSelector = rootView.findViewById(id);
      if (daysSelector == null) {
        break missingId;
      }

      id = R.id.delete_items;
      AppCompatImageView deleteItems = rootView.findViewById(id);
      if (deleteItems == null) {
        break missingId;
      }

      id = R.id.dnd_rule_enabled_switch;
      SwitchCompat dndRuleEnabledSwitch = rootView.findViewById(id);
      if (dndRuleEnabledSwitch == null) {
        break missingId;
      }

      id = R.id.edittext_comment;
      EditText edittextComment = rootView.findViewById(id);
      if (edittextComment == null) {
        break missingId;
      }

      id = R.id.interval_value;
      TextView intervalValue = rootView.findViewById(id);
      if (intervalValue == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_add_rule;
      TextView txtAddRule = rootView.findViewById(id);
      if (txtAddRule == null) {
        break missingId;
      }

      id = R.id.unknown_contact_switch;
      SwitchCompat unknownContactSwitch = rootView.findViewById(id);
      if (unknownContactSwitch == null) {
        break missingId;
      }

      // Reached only after all ten checks pass; the root cast requires the layout's top element to
      // be a CoordinatorLayout.
      return new NewDndRuleBinding((CoordinatorLayout) rootView, addDndIntervalContainer,
          contactsListview, daysSelector, deleteItems, dndRuleEnabledSwitch, edittextComment,
          intervalValue, toolbar, txtAddRule, unknownContactSwitch);
    }
    // getResourceName maps the numeric id back to its package:id/name form for the message; an id
    // unknown to these resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
