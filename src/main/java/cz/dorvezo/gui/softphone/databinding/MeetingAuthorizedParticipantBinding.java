/*
 * Binds one participant row: a LinearLayout root holding a single TextView found by the
 * participant_view id. Callers either inflate the row, optionally attaching it to a parent, or
 * bind an existing view. Both routes end in bind, which fails with a named error when the row
 * lacks that view.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

/**
 * Binding for meeting_authorized_participant, a list row showing one authorized participant.
 */
public final class MeetingAuthorizedParticipantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView participantView;

  private MeetingAuthorizedParticipantBinding(@NonNull LinearLayout rootView,
      @NonNull TextView participantView) {
    this.rootView = rootView;
    this.participantView = participantView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingAuthorizedParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingAuthorizedParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the row's own root, which bind needs. The row is then
    // added to the parent by hand.
    View root = inflater.inflate(R.layout.meeting_authorized_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingAuthorizedParticipantBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left early only when a lookup fails, which leaves id holding the
    // missing view's id for the message below. On success it returns from inside the block.
    missingId: {
      id = R.id.participant_view;
      TextView participantView = rootView.findViewById(id);
      if (participantView == null) {
        break missingId;
      }

      return new MeetingAuthorizedParticipantBinding((LinearLayout) rootView, participantView);
    }
    // getResourceName gives the full name, of the form package:id/participant_view, so the error
    // tells which view the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
