/*
 * Binds the phone_number_adapter_row layout: a LinearLayout root holding nine required views,
 * namely two plain Views, three ImageViews, two LinearLayouts and two TextViews. Both inflate
 * overloads build the tree from the layout resource and pass it to bind, which callers may also
 * use directly on a tree they already have. bind checks the nine ids in alphabetical order and
 * stops at the first one not found. A layout missing several of these views therefore reports only
 * the earliest of them in that order.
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

public final class PhoneNumberAdapterRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers can change its visibility or layout parameters but get no
   * widget-specific methods without a cast. The same holds for topDivider.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView callPhone;

  @NonNull
  public final LinearLayout contactActions;

  @NonNull
  public final LinearLayout contactInfo;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final ImageView messagePhone;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtPhone;

  /**
   * Private, so bind is the only way to build an instance, and bind has already checked each
   * argument against null.
   */
  private PhoneNumberAdapterRowBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomDivider, @NonNull ImageView callPhone,
      @NonNull LinearLayout contactActions, @NonNull LinearLayout contactInfo,
      @NonNull ImageView flag, @NonNull ImageView messagePhone, @NonNull View topDivider,
      @NonNull TextView txtLabel, @NonNull TextView txtPhone) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.callPhone = callPhone;
    this.contactActions = contactActions;
    this.contactInfo = contactInfo;
    this.flag = flag;
    this.messagePhone = messagePhone;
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
  public static PhoneNumberAdapterRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching. The root then carries no layout parameters from a
    // container until someone adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberAdapterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce layout parameters here. Adding the view to parent is left
    // to the explicit addView below, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.phone_number_adapter_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberAdapterRowBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A null result from any of the nine lookups breaks out of this block. Control then skips the
    // constructor call and reaches the throw with id unchanged.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.call_phone;
      ImageView callPhone = rootView.findViewById(id);
      if (callPhone == null) {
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

      id = R.id.message_phone;
      ImageView messagePhone = rootView.findViewById(id);
      if (messagePhone == null) {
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

      // Reached only when all nine lookups succeeded. The cast also requires the root passed in to
      // be a LinearLayout, otherwise a ClassCastException is thrown instead.
      return new PhoneNumberAdapterRowBinding((LinearLayout) rootView, bottomDivider, callPhone,
          contactActions, contactInfo, flag, messagePhone, topDivider, txtLabel, txtPhone);
    }
    // For example, if every lookup but the last succeeds, id is still R.id.txt_phone here, and the
    // exception message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
