/*
 * Binds one row of the accounts list, whose FrameLayout root has eleven required children: four
 * ImageViews, three FrameLayouts, a RelativeLayout, a LinearLayout and two TextViews. bind looks
 * them up by id in field order and builds the binding only when every one is found. Otherwise it
 * throws a NullPointerException carrying the missing view's resource name. The inflate overloads
 * inflate R.layout.accounts_row detached and pass its root to bind.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class AccountsRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView accountIcm;

  @NonNull
  public final FrameLayout accountTypeCont;

  @NonNull
  public final ImageView acountSwipeLIcon;

  @NonNull
  public final ImageView acountSwipeRIcon;

  @NonNull
  public final RelativeLayout controlContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout editAccountView;

  @NonNull
  public final FrameLayout handle;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final FrameLayout swipeBg;

  @NonNull
  public final TextView title;

  /**
   * Private; every argument comes from a lookup in bind that has already passed its null check.
   */
  private AccountsRowBinding(@NonNull FrameLayout rootView, @NonNull ImageView accountIcm,
      @NonNull FrameLayout accountTypeCont, @NonNull ImageView acountSwipeLIcon,
      @NonNull ImageView acountSwipeRIcon, @NonNull RelativeLayout controlContainer,
      @NonNull TextView description, @NonNull LinearLayout editAccountView,
      @NonNull FrameLayout handle, @NonNull ImageView leftImage, @NonNull FrameLayout swipeBg,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.accountIcm = accountIcm;
    this.accountTypeCont = accountTypeCont;
    this.acountSwipeLIcon = acountSwipeLIcon;
    this.acountSwipeRIcon = acountSwipeRIcon;
    this.controlContainer = controlContainer;
    this.description = description;
    this.editAccountView = editAccountView;
    this.handle = handle;
    this.leftImage = leftImage;
    this.swipeBg = swipeBg;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the row's root; when
    // attachToParent is true the row is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.accounts_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountsRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before calling findViewById, so breaking out of this block leaves id
    // equal to the id that failed.
    missingId: {
      id = R.id.account_icm;
      ImageView accountIcm = rootView.findViewById(id);
      if (accountIcm == null) {
        break missingId;
      }

      id = R.id.account_type_cont;
      FrameLayout accountTypeCont = rootView.findViewById(id);
      if (accountTypeCont == null) {
        break missingId;
      }

      id = R.id.acount_swipe_l_icon;
      ImageView acountSwipeLIcon = rootView.findViewById(id);
      if (acountSwipeLIcon == null) {
        break missingId;
      }

      id = R.id.acount_swipe_r_icon;
      ImageView acountSwipeRIcon = rootView.findViewById(id);
      if (acountSwipeRIcon == null) {
        break missingId;
      }

      id = R.id.control_container;
      RelativeLayout controlContainer = rootView.findViewById(id);
      if (controlContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.edit_account_view;
      LinearLayout editAccountView = rootView.findViewById(id);
      if (editAccountView == null) {
        break missingId;
      }

      // Example: if only handle is missing, the first seven lookups succeed and this one breaks,
      // so the message carries handle's resource name; leftImage, swipeBg and title are never
      // searched.
      id = R.id.handle;
      FrameLayout handle = rootView.findViewById(id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.left_image;
      ImageView leftImage = rootView.findViewById(id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.swipe_bg;
      FrameLayout swipeBg = rootView.findViewById(id);
      if (swipeBg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the row layout's top element to be a FrameLayout.
      return new AccountsRowBinding((FrameLayout) rootView, accountIcm, accountTypeCont,
          acountSwipeLIcon, acountSwipeRIcon, controlContainer, description, editAccountView, handle,
          leftImage, swipeBg, title);
    }
    // Only a break reaches this point, never a successful bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
