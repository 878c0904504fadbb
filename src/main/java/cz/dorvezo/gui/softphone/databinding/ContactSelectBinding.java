/*
 * Binds the contact_select layout, whose root is a RelativeLayout, to typed fields for a name
 * text, a description text and a phone list. The root also appears a second time as
 * bottomSheetLayout. inflate builds the layout detached, optionally attaches it, then calls bind.
 * bind fails on the first required child it cannot find.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ContactSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomSheetLayout;

  @NonNull
  public final TextView contactDescription;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final ListView phoneList;

  private ContactSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomSheetLayout, @NonNull TextView contactDescription,
      @NonNull TextView contactName, @NonNull ListView phoneList) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.contactDescription = contactDescription;
    this.contactName = contactName;
    this.phoneList = phoneList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root. The parent, if given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.contact_select, parent, false);
    if (attachToParent) {
      // Attaching with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a RelativeLayout therefore fails
      // immediately with a ClassCastException and never reaches the missing-id message.
      RelativeLayout bottomSheetLayout = (RelativeLayout) rootView;

      // The remaining ids are checked in order, and the first absent one ends the block with id
      // still set to it.
      id = R.id.contact_description;
      TextView contactDescription = rootView.findViewById(id);
      if (contactDescription == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = rootView.findViewById(id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.phone_list;
      ListView phoneList = rootView.findViewById(id);
      if (phoneList == null) {
        break missingId;
      }

      return new ContactSelectBinding((RelativeLayout) rootView, bottomSheetLayout,
          contactDescription, contactName, phoneList);
    }
    // For example, if phone_list is absent, both text views were found, and the message names
    // phone_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
