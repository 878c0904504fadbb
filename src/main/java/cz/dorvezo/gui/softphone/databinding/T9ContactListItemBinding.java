/*
 * Holds the views of one t9_contact_list_item row: a RelativeLayout root with an ImageView and two
 * TextViews, one for the name and one for the phone. bind looks up the three children by id.
 * Unlike the other fields, t9ListItem comes from the root itself with no lookup, so it can never
 * cause the missing-view exception. inflate creates the row and hands it to bind, attaching it to
 * a parent only when asked.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class T9ContactListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactPhone;

  /**
   * This is the same object that getRoot returns; both come from the single rootView passed to
   * bind.
   */
  @NonNull
  public final RelativeLayout t9ListItem;

  private T9ContactListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView contactIcon, @NonNull TextView contactName, @NonNull TextView contactPhone,
      @NonNull RelativeLayout t9ListItem) {
    this.rootView = rootView;
    this.contactIcon = contactIcon;
    this.contactName = contactName;
    this.contactPhone = contactPhone;
    this.t9ListItem = t9ListItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static T9ContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static T9ContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.t9_contact_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static T9ContactListItemBinding bind(@NonNull View rootView) {
    int id;
    // Only the three child lookups can break out of this block. The root cast comes after them, so
    // a missing child is reported before a wrong root type is detected.
    missingId: {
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

      id = R.id.contact_phone;
      TextView contactPhone = rootView.findViewById(id);
      if (contactPhone == null) {
        break missingId;
      }

      // There is no findViewById here: the row's root view serves as t9ListItem, so it is cast and
      // reused directly.
      RelativeLayout t9ListItem = (RelativeLayout) rootView;

      return new T9ContactListItemBinding((RelativeLayout) rootView, contactIcon, contactName,
          contactPhone, t9ListItem);
    }
    // Control reaches here only after a failed child lookup, so id is one of contact_icon,
    // contact_name or contact_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
