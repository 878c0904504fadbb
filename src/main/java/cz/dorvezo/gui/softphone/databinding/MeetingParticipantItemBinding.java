/*
 * Binds one meeting participant row: a RelativeLayout root with two FloatActionButton controls the
 * code names mic and video, a more icon, and name and role text views. inflate builds the row from
 * R.layout.meeting_participant_item, and bind resolves the five children. Callers get all fields
 * non-null or an exception.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.FloatActionButton;

public final class MeetingParticipantItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatActionButton micView;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView roleView;

  @NonNull
  public final FloatActionButton videoView;

  private MeetingParticipantItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatActionButton micView, @NonNull AppCompatImageView moreView,
      @NonNull TextView nameView, @NonNull TextView roleView,
      @NonNull FloatActionButton videoView) {
    this.rootView = rootView;
    this.micView = micView;
    this.moreView = moreView;
    this.nameView = nameView;
    this.roleView = roleView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingParticipantItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no parent-specific layout params are applied and the row stays
    // detached until added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingParticipantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meeting_participant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingParticipantItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores its id before the lookup and breaks on null, so the id left after a break
    // always belongs to the missing view. The order mic, more, name, role, video decides which one
    // is reported when several are missing.
    missingId: {
      id = R.id.mic_view;
      FloatActionButton micView = rootView.findViewById(id);
      if (micView == null) {
        break missingId;
      }

      id = R.id.more_view;
      AppCompatImageView moreView = rootView.findViewById(id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.role_view;
      TextView roleView = rootView.findViewById(id);
      if (roleView == null) {
        break missingId;
      }

      // findViewById searches the whole row, so this id must resolve to a FloatActionButton. A
      // view of another class with this id would fail on assignment with ClassCastException.
      id = R.id.video_view;
      FloatActionButton videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new MeetingParticipantItemBinding((RelativeLayout) rootView, micView, moreView,
          nameView, roleView, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
