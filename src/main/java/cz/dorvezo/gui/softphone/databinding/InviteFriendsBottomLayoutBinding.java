/*
 * Gives typed access to the views of the invite_friends_bottom_layout layout: the root itself as
 * bottomContainer, plus a TextView and an EditText. bind finds the latter two by ID and throws a
 * NullPointerException naming the first missing one; the inflate methods load the layout and end
 * in bind.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class InviteFriendsBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root view, not a separate child.
   */
  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final TextView inviteButton;

  @NonNull
  public final EditText inviteMessageText;

  private InviteFriendsBottomLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomContainer, @NonNull TextView inviteButton,
      @NonNull EditText inviteMessageText) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.inviteButton = inviteButton;
    this.inviteMessageText = inviteMessageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteFriendsBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteFriendsBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout params to the root, but nothing is attached here. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.invite_friends_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteFriendsBottomLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast of the root with no lookup, placed before id is first set. A break can only happen
      // after id is assigned, so the message below always has an ID to name.
      RelativeLayout bottomContainer = (RelativeLayout) rootView;

      id = R.id.invite_button;
      TextView inviteButton = rootView.findViewById(id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.invite_message_text;
      EditText inviteMessageText = rootView.findViewById(id);
      if (inviteMessageText == null) {
        break missingId;
      }

      return new InviteFriendsBottomLayoutBinding((RelativeLayout) rootView, bottomContainer,
          inviteButton, inviteMessageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
