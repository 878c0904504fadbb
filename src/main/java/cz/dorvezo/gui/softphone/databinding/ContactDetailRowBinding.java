/*
 * Binds the contact_detail_row layout: a LinearLayout root holding two divider views, the info and
 * actions containers, a flag image, and label and phone texts. bind looks up all seven children in
 * alphabetical order of their field names and builds the binding only when every lookup succeeds.
 * The first missing id ends the search and is the one reported. Both inflate overloads finish in
 * bind.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ContactDetailRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under bottom_divider; topDivider works the
   * same way.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final LinearLayout contactActions;

  @NonNull
  public final LinearLayout contactInfo;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtPhone;

  private ContactDetailRowBinding(@NonNull LinearLayout rootView, @NonNull View bottomDivider,
      @NonNull LinearLayout contactActions, @NonNull LinearLayout contactInfo,
      @NonNull ImageView flag, @NonNull View topDivider, @NonNull TextView txtLabel,
      @NonNull TextView txtPhone) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.contactActions = contactActions;
    this.contactInfo = contactInfo;
    this.flag = flag;
    this.topDivider = topDivider;
    this.txtLabel = txtLabel;
    this.txtPhone = txtPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container; the three-argument
    // overload supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDetailRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so when a break happens id names exactly the
      // child that was absent, and children found earlier are dropped.
      id = R.id.bottom_divider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.contact_actions;
      LinearLayout contactActions = rootView.findViewById(id);
      if (contactActions == null) {
        break missingId;
      }

      id = R.id.contact_info;
      LinearLayout contactInfo = rootView.findViewById(id);
      if (contactInfo == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = rootView.findViewById(id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.txt_label;
      TextView txtLabel = rootView.findViewById(id);
      if (txtLabel == null) {
        break missingId;
      }

      id = R.id.txt_phone;
      TextView txtPhone = rootView.findViewById(id);
      if (txtPhone == null) {
        break missingId;
      }

      return new ContactDetailRowBinding((LinearLayout) rootView, bottomDivider, contactActions,
          contactInfo, flag, topDivider, txtLabel, txtPhone);
    }
    // For example, if txt_label is missing, the first five lookups succeed, id is set to
    // R.id.txt_label, the break skips txt_phone, and the message ends with that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
