/*
 * Gives typed access to the views of the invite_friends layout. bind finds two FrameLayout
 * children by ID and reuses the root itself as messageLayout. If a lookup fails, it throws a
 * NullPointerException that names the first missing ID; both inflate methods end in bind.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class InviteFriendsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout addressView;

  @NonNull
  public final FrameLayout bottomContainer;

  /**
   * Refers to the root view itself, so this field and getRoot return the same object.
   */
  @NonNull
  public final RelativeLayout messageLayout;

  private InviteFriendsBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout addressView,
      @NonNull FrameLayout bottomContainer, @NonNull RelativeLayout messageLayout) {
    this.rootView = rootView;
    this.addressView = addressView;
    this.bottomContainer = bottomContainer;
    this.messageLayout = messageLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attaching is a separate addView that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.invite_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteFriendsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addressView;
      FrameLayout addressView = rootView.findViewById(id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      FrameLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      // Taken from the root without any lookup, so this step cannot fail on a missing ID, but the
      // cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout messageLayout = (RelativeLayout) rootView;

      return new InviteFriendsBinding((RelativeLayout) rootView, addressView, bottomContainer,
          messageLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
