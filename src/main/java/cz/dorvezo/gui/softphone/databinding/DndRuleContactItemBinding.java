/*
 * Binds a DND rule contact row: a RelativeLayout root with one contact name text view. bind has a
 * single required lookup, so it checks it directly instead of using a labeled block. The root is
 * exposed twice, as getRoot() and as mainView.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class DndRuleContactItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contactName;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final RelativeLayout mainView;

  private DndRuleContactItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView contactName,
      @NonNull RelativeLayout mainView) {
    this.rootView = rootView;
    this.contactName = contactName;
    this.mainView = mainView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DndRuleContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DndRuleContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always receives the row itself; it is attached afterwards only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dnd_rule_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DndRuleContactItemBinding bind(@NonNull View rootView) {
    TextView contactName = rootView.findViewById(R.id.contact_name);
    if (contactName == null) {
      // With only one lookup, the ID is passed straight to getResourceName rather than tracked in
      // a variable.
      String missingId = rootView.getResources().getResourceName(R.id.contact_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root fills mainView with no lookup; a root that is not a RelativeLayout throws
    // ClassCastException here, after contact_name was found.
    RelativeLayout mainView = (RelativeLayout) rootView;

    return new DndRuleContactItemBinding((RelativeLayout) rootView, contactName, mainView);
  }
}
