/*
 * Binds the contact_li layout and exposes an actions container, a ContactCircleView icon, name and
 * section-name texts, and a RelativeLayout item. bind checks the five ids one after another and
 * builds the binding only if all are found, casting the root to LinearLayout for getRoot. Callers
 * can inflate through either overload or bind an existing view.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.ContactCircleView;

public final class ContactLiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contactActions;

  /**
   * Typed as the custom ContactCircleView, so the contact_icon view in this layout must be that
   * class, unlike the ImageView under the same id that ContactItemBinding binds.
   */
  @NonNull
  public final ContactCircleView contactIcon;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactSectionName;

  @NonNull
  public final RelativeLayout item;

  private ContactLiBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contactActions,
      @NonNull ContactCircleView contactIcon, @NonNull TextView contactName,
      @NonNull TextView contactSectionName, @NonNull RelativeLayout item) {
    this.rootView = rootView;
    this.contactActions = contactActions;
    this.contactIcon = contactIcon;
    this.contactName = contactName;
    this.contactSectionName = contactSectionName;
    this.item = item;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactLiBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactLiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactLiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.contact_actions;
      // findViewById searches the root and its whole subtree, so these ids can sit at any depth
      // under this root.
      LinearLayout contactActions = rootView.findViewById(id);
      if (contactActions == null) {
        break missingId;
      }

      id = R.id.contact_icon;
      ContactCircleView contactIcon = rootView.findViewById(id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = rootView.findViewById(id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_section_name;
      TextView contactSectionName = rootView.findViewById(id);
      if (contactSectionName == null) {
        break missingId;
      }

      id = R.id.item;
      RelativeLayout item = rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }

      return new ContactLiBinding((LinearLayout) rootView, contactActions, contactIcon,
          contactName, contactSectionName, item);
    }
    // If, say, contact_section_name is absent, the first three lookups pass, id is left at that
    // resource and the exception names it; item is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
