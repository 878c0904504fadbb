/*
 * Wraps an inflated people_options_row layout and hands out typed references to its five required
 * child views and its LinearLayout root. Both inflate overloads end in bind, and bind can also be
 * given a view tree inflated elsewhere. bind resolves each view once, so later code reads the
 * public fields instead of repeating findViewById. A tree that lacks any of the ids fails at once
 * with a NullPointerException that names that id.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

/**
 * Instances come only from bind, through the private constructor, so every field is set and
 * non-null for the life of the binding.
 */
public final class PeopleOptionsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adminView;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactNumber;

  @NonNull
  public final RelativeLayout contactRow;

  private PeopleOptionsRowBinding(@NonNull LinearLayout rootView, @NonNull TextView adminView,
      @NonNull ImageView contactIcon, @NonNull TextView contactName,
      @NonNull TextView contactNumber, @NonNull RelativeLayout contactRow) {
    this.rootView = rootView;
    this.adminView = adminView;
    this.contactIcon = contactIcon;
    this.contactName = contactName;
    this.contactNumber = contactNumber;
    this.contactRow = contactRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleOptionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleOptionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater take layout parameters from
    // parent without adding the view. Attaching happens on the next line only when asked, so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.people_options_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleOptionsRowBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the error path below. At that point id still holds the id that was not found.
    missingId: {
      id = R.id.admin_view;
      TextView adminView = rootView.findViewById(id);
      if (adminView == null) {
        break missingId;
      }

      id = R.id.contact_icon;
      ImageView contactIcon = rootView.findViewById(id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = rootView.findViewById(id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_number;
      TextView contactNumber = rootView.findViewById(id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.contact_row;
      RelativeLayout contactRow = rootView.findViewById(id);
      if (contactRow == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout. A root of another type
      // gets a ClassCastException here, not the missing-view error.
      return new PeopleOptionsRowBinding((LinearLayout) rootView, adminView, contactIcon,
          contactName, contactNumber, contactRow);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. If contact_name
    // is absent, the message ends in id/contact_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
