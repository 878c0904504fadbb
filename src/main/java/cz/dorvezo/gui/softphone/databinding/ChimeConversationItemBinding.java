/*
 * Gives typed access to the views of one conversation message row, such as the sender's name, the
 * message text, the time, the avatar and status indicators. inflate builds the row detached from
 * any parent and attaches it only on request, then bind looks up eight views by id under the new
 * root. The binding is created only when every lookup succeeds. The first missing id ends the
 * process with a NullPointerException that names it, and the root is cast to RelativeLayout.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.chime.widget.ChatDateView;

public final class ChimeConversationItemBinding implements ViewBinding {
  /**
   * Row root, typed as RelativeLayout by the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView attendeeAvatar;

  @NonNull
  public final ChatDateView chatDateView;

  @NonNull
  public final AppCompatImageView failedView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final FrameLayout rightContainerView;

  @NonNull
  public final TextView timeView;

  /**
   * Called only from bind after all eight lookups succeed, so every field holds a non-null view.
   */
  private ChimeConversationItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView attendeeAvatar, @NonNull ChatDateView chatDateView,
      @NonNull AppCompatImageView failedView, @NonNull TextView messageView,
      @NonNull TextView nameView, @NonNull ProgressBar progressbar,
      @NonNull FrameLayout rightContainerView, @NonNull TextView timeView) {
    this.rootView = rootView;
    this.attendeeAvatar = attendeeAvatar;
    this.chatDateView = chatDateView;
    this.failedView = failedView;
    this.messageView = messageView;
    this.nameView = nameView;
    this.progressbar = progressbar;
    this.rightContainerView = rightContainerView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeConversationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row with no parent; the caller must attach it to a container before it
    // can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeConversationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater produce LayoutParams for
    // parent's type, while the returned view is the row itself, which bind needs as its root.
    View root = inflater.inflate(R.layout.chime_conversation_item, parent, false);
    if (attachToParent) {
      // Valid only when a parent was passed; the row is added after inflation so that bind still
      // receives the row and not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChimeConversationItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup so that, on a break, id names the view that was not
    // found; lookups after the first failure are skipped.
    missingId: {
      id = R.id.attendee_avatar;
      AppCompatImageView attendeeAvatar = rootView.findViewById(id);
      if (attendeeAvatar == null) {
        break missingId;
      }

      id = R.id.chat_date_view;
      ChatDateView chatDateView = rootView.findViewById(id);
      if (chatDateView == null) {
        break missingId;
      }

      id = R.id.failed_view;
      AppCompatImageView failedView = rootView.findViewById(id);
      if (failedView == null) {
        break missingId;
      }

      id = R.id.message_view;
      TextView messageView = rootView.findViewById(id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.right_container_view;
      FrameLayout rightContainerView = rootView.findViewById(id);
      if (rightContainerView == null) {
        break missingId;
      }

      id = R.id.time_view;
      TextView timeView = rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      // The root is cast rather than checked; a root that is not a RelativeLayout raises
      // ClassCastException here, after all lookups have succeeded.
      return new ChimeConversationItemBinding((RelativeLayout) rootView, attendeeAvatar,
          chatDateView, failedView, messageView, nameView, progressbar, rightContainerView,
          timeView);
    }
    // Example: with attendee_avatar, chat_date_view and failed_view present but message_view
    // absent, id holds R.id.message_view, so the message names that view and none after it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
