/*
 * Binds the meeting participant layout, a LinearLayout root with a cancel icon, a divider, a
 * mute-all MaterialButton, a RecyclerView of participants and a TextView. The inflate methods
 * create the tree from R.layout.meeting_participant and pass it to bind. bind resolves the five
 * children by id in field order. It either returns a binding with every field set or throws,
 * naming the first view it could not find.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import cz.dorvezo.gui.softphone.R;

public final class MeetingParticipantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView cancelView;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton muteAllButton;

  @NonNull
  public final RecyclerView participantListView;

  @NonNull
  public final TextView participantView;

  private MeetingParticipantBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView cancelView, @NonNull View divider,
      @NonNull MaterialButton muteAllButton, @NonNull RecyclerView participantListView,
      @NonNull TextView participantView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.divider = divider;
    this.muteAllButton = muteAllButton;
    this.participantListView = participantListView;
    this.participantView = participantView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no parent layout params and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so root is the LinearLayout and not the parent.
    // Attaching, if asked for, is done next with addView.
    View root = inflater.inflate(R.layout.meeting_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingParticipantBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: the layout has cancel_view and divider but lacks mute_all_button. The third check
    // then breaks with id still set to mute_all_button, and participant_list_view and
    // participant_view are never searched.
    missingId: {
      id = R.id.cancel_view;
      AppCompatImageView cancelView = rootView.findViewById(id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.mute_all_button;
      MaterialButton muteAllButton = rootView.findViewById(id);
      if (muteAllButton == null) {
        break missingId;
      }

      id = R.id.participant_list_view;
      RecyclerView participantListView = rootView.findViewById(id);
      if (participantListView == null) {
        break missingId;
      }

      id = R.id.participant_view;
      TextView participantView = rootView.findViewById(id);
      if (participantView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new MeetingParticipantBinding((LinearLayout) rootView, cancelView, divider,
          muteAllButton, participantListView, participantView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
