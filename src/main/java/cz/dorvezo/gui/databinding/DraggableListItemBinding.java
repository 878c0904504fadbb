/*
 * Binds one draggable_list_item row: eleven child views under a FrameLayout root. Both inflate
 * overloads end in bind, which looks up each id once in a fixed order and passes the results
 * positionally to the private constructor. The holder exists only when all eleven were found, so
 * every field is non-null. Because each call inflates a fresh tree, callers get one independent
 * holder per row.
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

public final class DraggableListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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
  public final FrameLayout loginContainer;

  @NonNull
  public final FrameLayout swipeBg;

  @NonNull
  public final TextView title;

  /**
   * Arguments are matched by position. Several share a type, such as the two ImageViews for the
   * swipe icons, the FrameLayouts and the two TextViews, so swapping two in a call still compiles
   * but wires the wrong views.
   */
  private DraggableListItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout accountTypeCont, @NonNull ImageView acountSwipeLIcon,
      @NonNull ImageView acountSwipeRIcon, @NonNull RelativeLayout controlContainer,
      @NonNull TextView description, @NonNull LinearLayout editAccountView,
      @NonNull FrameLayout handle, @NonNull ImageView leftImage,
      @NonNull FrameLayout loginContainer, @NonNull FrameLayout swipeBg,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.accountTypeCont = accountTypeCont;
    this.acountSwipeLIcon = acountSwipeLIcon;
    this.acountSwipeRIcon = acountSwipeRIcon;
    this.controlContainer = controlContainer;
    this.description = description;
    this.editAccountView = editAccountView;
    this.handle = handle;
    this.leftImage = leftImage;
    this.loginContainer = loginContainer;
    this.swipeBg = swipeBg;
    this.title = title;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DraggableListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the row's XML layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DraggableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attachment is done by addView below, and with
    // attachToParent true and a null parent it throws a NullPointerException.
    View root = inflater.inflate(R.layout.draggable_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraggableListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.account_type_cont;
      // The generic findViewById is cast to the declared type, so a view with this id of another
      // class throws ClassCastException here, before the null check. The same holds for each
      // lookup below.
      FrameLayout accountTypeCont = rootView.findViewById(id);
      if (accountTypeCont == null) {
        break missingId;
      }

      // The ids keep the acount spelling, so renaming them in the layout means changing these
      // references too.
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

      id = R.id.login_container;
      FrameLayout loginContainer = rootView.findViewById(id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.swipe_bg;
      FrameLayout swipeBg = rootView.findViewById(id);
      if (swipeBg == null) {
        break missingId;
      }

      // title is checked last. If it and an earlier id are both missing, the earlier one is
      // reported.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The order here must match the constructor's parameter order exactly. The root must be a
      // FrameLayout, or the cast throws ClassCastException.
      return new DraggableListItemBinding((FrameLayout) rootView, accountTypeCont, acountSwipeLIcon,
          acountSwipeRIcon, controlContainer, description, editAccountView, handle, leftImage,
          loginContainer, swipeBg, title);
    }
    // For example, if handle and swipe_bg are both missing, the search stops at handle, so the
    // message ends in id/handle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
