/*
 * Holds typed references to the views of the chime_participants_more_options layout, so callers
 * look each view up only once. Both inflate overloads build the view tree and pass its root to
 * bind, which finds every child by id before any object exists. A binding therefore never holds a
 * null view, and its root must be a RelativeLayout.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ChimeParticipantsMoreOptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView cancelButton;

  @NonNull
  public final Button kickUserView;

  @NonNull
  public final Button makeModeratorView;

  @NonNull
  public final FrameLayout moderatorLayout;

  @NonNull
  public final Button revokeModeratorView;

  @NonNull
  public final TextView roleView;

  @NonNull
  public final TextView titleView;

  /**
   * Private, so instances come only from bind once every view has been found.
   */
  private ChimeParticipantsMoreOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView cancelButton, @NonNull Button kickUserView,
      @NonNull Button makeModeratorView, @NonNull FrameLayout moderatorLayout,
      @NonNull Button revokeModeratorView, @NonNull TextView roleView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.kickUserView = kickUserView;
    this.makeModeratorView = makeModeratorView;
    this.moderatorLayout = moderatorLayout;
    this.revokeModeratorView = revokeModeratorView;
    this.roleView = roleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeParticipantsMoreOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeParticipantsMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so that it builds matching layout parameters;
    // attaching is done by hand below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.chime_participants_more_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChimeParticipantsMoreOptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Lookups run in a fixed order and stop at the first absent view. For example, if
    // cancel_button is found but kick_user_view is not, id still holds R.id.kick_user_view when
    // the block is left, and that id is reported.
    missingId: {
      id = R.id.cancel_button;
      AppCompatImageView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.kick_user_view;
      Button kickUserView = rootView.findViewById(id);
      if (kickUserView == null) {
        break missingId;
      }

      id = R.id.make_moderator_view;
      Button makeModeratorView = rootView.findViewById(id);
      if (makeModeratorView == null) {
        break missingId;
      }

      id = R.id.moderator_layout;
      FrameLayout moderatorLayout = rootView.findViewById(id);
      if (moderatorLayout == null) {
        break missingId;
      }

      id = R.id.revoke_moderator_view;
      Button revokeModeratorView = rootView.findViewById(id);
      if (revokeModeratorView == null) {
        break missingId;
      }

      id = R.id.role_view;
      TextView roleView = rootView.findViewById(id);
      if (roleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ChimeParticipantsMoreOptionsBinding((RelativeLayout) rootView, cancelButton,
          kickUserView, makeModeratorView, moderatorLayout, revokeModeratorView, roleView,
          titleView);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
