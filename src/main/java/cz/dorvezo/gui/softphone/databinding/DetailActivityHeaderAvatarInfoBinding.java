/*
 * Wraps the avatar info header of the detail screen: account header and label, contact label and
 * name, a flag image, and a number row with its text, all under a LinearLayout root. Both inflate
 * overloads route through bind, which checks each child by ID in a fixed order. It stops at the
 * first absent child and throws NullPointerException with that child's resource name. The
 * contactInfo field is not looked up: it is the root view itself, so rootView and contactInfo
 * refer to the same object.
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

public final class DetailActivityHeaderAvatarInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountHeader;

  @NonNull
  public final LinearLayout accountInfo;

  @NonNull
  public final TextView accountLabel;

  /**
   * Same object as rootView; bind assigns the root here instead of searching for a child.
   */
  @NonNull
  public final LinearLayout contactInfo;

  @NonNull
  public final TextView contactLabel;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final LinearLayout infoNumberRow;

  @NonNull
  public final TextView number;

  private DetailActivityHeaderAvatarInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountHeader, @NonNull LinearLayout accountInfo,
      @NonNull TextView accountLabel, @NonNull LinearLayout contactInfo,
      @NonNull TextView contactLabel, @NonNull TextView contactName, @NonNull ImageView flag,
      @NonNull LinearLayout infoNumberRow, @NonNull TextView number) {
    this.rootView = rootView;
    this.accountHeader = accountHeader;
    this.accountInfo = accountInfo;
    this.accountLabel = accountLabel;
    this.contactInfo = contactInfo;
    this.contactLabel = contactLabel;
    this.contactName = contactName;
    this.flag = flag;
    this.infoNumberRow = infoNumberRow;
    this.number = number;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailActivityHeaderAvatarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailActivityHeaderAvatarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind always receives the layout root; when attachToParent is
    // true a null parent throws NullPointerException on addView.
    View root = inflater.inflate(R.layout.detail_activity_header_avatar_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailActivityHeaderAvatarInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a break leaves this block it names the first
    // child that was not found; later children are never searched.
    missingId: {
      id = R.id.account_header;
      TextView accountHeader = rootView.findViewById(id);
      if (accountHeader == null) {
        break missingId;
      }

      id = R.id.account_info;
      LinearLayout accountInfo = rootView.findViewById(id);
      if (accountInfo == null) {
        break missingId;
      }

      id = R.id.account_label;
      TextView accountLabel = rootView.findViewById(id);
      if (accountLabel == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root is this view; if the root is not a
      // LinearLayout the cast throws ClassCastException before the remaining children are checked.
      LinearLayout contactInfo = (LinearLayout) rootView;

      id = R.id.contact_label;
      TextView contactLabel = rootView.findViewById(id);
      if (contactLabel == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = rootView.findViewById(id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = rootView.findViewById(id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.info_number_row;
      LinearLayout infoNumberRow = rootView.findViewById(id);
      if (infoNumberRow == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter, so contactInfo and rootView end
      // up as the same reference.
      return new DetailActivityHeaderAvatarInfoBinding((LinearLayout) rootView, accountHeader,
          accountInfo, accountLabel, contactInfo, contactLabel, contactName, flag, infoNumberRow,
          number);
    }
    // getResourceName turns the numeric ID into its full package, type and entry name for the
    // message, so a missing number view is reported by name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
