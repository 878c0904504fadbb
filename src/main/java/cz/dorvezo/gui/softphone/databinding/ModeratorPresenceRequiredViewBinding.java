/*
 * Binds the moderator_presence_required_view layout to typed references: a cancel button, a
 * message text and a progress bar under a RelativeLayout root. Both inflate overloads lead into
 * bind, which finds each child by id and constructs the object only when all three exist, so no
 * public field is ever null.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import cz.dorvezo.gui.softphone.R;

public final class ModeratorPresenceRequiredViewBinding implements ViewBinding {
  /**
   * Holds the exact view that bind received, cast to RelativeLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton cancelMeetingView;

  @NonNull
  public final TextView presenceRequiredMessageView;

  @NonNull
  public final ProgressBar progressbar;

  private ModeratorPresenceRequiredViewBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton cancelMeetingView,
      @NonNull TextView presenceRequiredMessageView, @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.cancelMeetingView = cancelMeetingView;
    this.presenceRequiredMessageView = presenceRequiredMessageView;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeratorPresenceRequiredViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeratorPresenceRequiredViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView does it afterwards, so bind always receives
    // the layout's own root. Passing true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.moderator_presence_required_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeratorPresenceRequiredViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cancel_meeting_view;
      MaterialButton cancelMeetingView = rootView.findViewById(id);
      if (cancelMeetingView == null) {
        break missingId;
      }

      id = R.id.presence_required_message_view;
      TextView presenceRequiredMessageView = rootView.findViewById(id);
      if (presenceRequiredMessageView == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when all
      // three children were found.
      return new ModeratorPresenceRequiredViewBinding((RelativeLayout) rootView, cancelMeetingView,
          presenceRequiredMessageView, progressbar);
    }
    // Example: with cancel_meeting_view present but progressbar absent, id holds R.id.progressbar
    // here and the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
