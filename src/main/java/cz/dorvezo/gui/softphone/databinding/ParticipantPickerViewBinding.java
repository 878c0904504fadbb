/*
 * Binds the participant_picker_view layout, a LinearLayout with a participant image, a name text
 * and a delete image, and exposes those three as non-null fields. Inflation and binding are split:
 * inflate creates the tree and attaches it when asked, bind validates it, and only bind constructs
 * the object.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ParticipantPickerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteParticipant;

  @NonNull
  public final TextView participantName;

  @NonNull
  public final ImageView participantView;

  private ParticipantPickerViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deleteParticipant, @NonNull TextView participantName,
      @NonNull ImageView participantView) {
    this.rootView = rootView;
    this.deleteParticipant = deleteParticipant;
    this.participantName = participantName;
    this.participantView = participantView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParticipantPickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParticipantPickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root rather than the parent, which is what
    // bind expects; addView then attaches it when asked.
    View root = inflater.inflate(R.layout.participant_picker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParticipantPickerViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // deleteParticipant and participantView are both ImageViews, so only the id tells them
      // apart; if the two ids were swapped in the layout, binding would still succeed.
      id = R.id.delete_participant;
      ImageView deleteParticipant = rootView.findViewById(id);
      if (deleteParticipant == null) {
        break missingId;
      }

      id = R.id.participant_name;
      TextView participantName = rootView.findViewById(id);
      if (participantName == null) {
        break missingId;
      }

      id = R.id.participant_view;
      ImageView participantView = rootView.findViewById(id);
      if (participantView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException even when all
      // three children are present.
      return new ParticipantPickerViewBinding((LinearLayout) rootView, deleteParticipant,
          participantName, participantView);
    }
    // Example: if participant_name is missing, the first check passes, the second breaks out, and
    // the message names participant_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
