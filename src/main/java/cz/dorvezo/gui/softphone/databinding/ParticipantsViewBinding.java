/*
 * Binds the participants_view layout, a CardView root holding a participant row and group details:
 * icon, name and number texts, an admin label, a group name input with its TextInputLayout, a
 * description, a participant count and a leave-group label. inflate produces the tree and hands it
 * to bind, which checks each child in a fixed order and returns an instance only when all eleven
 * looked-up views exist. The cardView field is the root itself rather than a child, so it and
 * getRoot refer to one object.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import cz.dorvezo.gui.softphone.R;

public final class ParticipantsViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView adminView;

  /**
   * The same reference as rootView, cast to CardView in bind; no separate card child is looked up.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView groupDesc;

  /**
   * Looked up from the root independently of groupNameLayout, so each needs its own id in the
   * layout.
   */
  @NonNull
  public final TextInputEditText groupName;

  @NonNull
  public final TextInputLayout groupNameLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView leaveGroup;

  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView numberView;

  @NonNull
  public final TextView participantCount;

  @NonNull
  public final RelativeLayout participantView;

  private ParticipantsViewBinding(@NonNull CardView rootView, @NonNull TextView adminView,
      @NonNull CardView cardView, @NonNull TextView groupDesc,
      @NonNull TextInputEditText groupName, @NonNull TextInputLayout groupNameLayout,
      @NonNull ImageView iconView, @NonNull TextView leaveGroup,
      @NonNull LinearLayout nameContainer, @NonNull TextView nameView,
      @NonNull TextView numberView, @NonNull TextView participantCount,
      @NonNull RelativeLayout participantView) {
    this.rootView = rootView;
    this.adminView = adminView;
    this.cardView = cardView;
    this.groupDesc = groupDesc;
    this.groupName = groupName;
    this.groupNameLayout = groupNameLayout;
    this.iconView = iconView;
    this.leaveGroup = leaveGroup;
    this.nameContainer = nameContainer;
    this.nameView = nameView;
    this.numberView = numberView;
    this.participantCount = participantCount;
    this.participantView = participantView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ParticipantsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParticipantsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but attachToRoot false yields the CardView root with layout params
    // derived from the parent; addView attaches it afterwards only when requested.
    View root = inflater.inflate(R.layout.participants_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParticipantsViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.admin_view;
      TextView adminView = rootView.findViewById(id);
      if (adminView == null) {
        break missingId;
      }

      // The cast happens between lookups, so a non-CardView root that contains admin_view throws
      // ClassCastException here before any later id is checked.
      CardView cardView = (CardView) rootView;

      id = R.id.group_desc;
      TextView groupDesc = rootView.findViewById(id);
      if (groupDesc == null) {
        break missingId;
      }

      id = R.id.group_name;
      // A plain EditText with id group_name would fail the implicit cast to TextInputEditText with
      // ClassCastException, not with a missing-id error.
      TextInputEditText groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_name_layout;
      TextInputLayout groupNameLayout = rootView.findViewById(id);
      if (groupNameLayout == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.leave_group;
      TextView leaveGroup = rootView.findViewById(id);
      if (leaveGroup == null) {
        break missingId;
      }

      id = R.id.name_container;
      LinearLayout nameContainer = rootView.findViewById(id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.number_view;
      TextView numberView = rootView.findViewById(id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.participant_count;
      TextView participantCount = rootView.findViewById(id);
      if (participantCount == null) {
        break missingId;
      }

      id = R.id.participant_view;
      // participant_view must be a RelativeLayout here; R.id values are shared, and
      // ParticipantPickerViewBinding binds the same id as an ImageView in its own layout without
      // affecting this check.
      RelativeLayout participantView = rootView.findViewById(id);
      if (participantView == null) {
        break missingId;
      }

      return new ParticipantsViewBinding((CardView) rootView, adminView, cardView, groupDesc,
          groupName, groupNameLayout, iconView, leaveGroup, nameContainer, nameView, numberView,
          participantCount, participantView);
    }
    // Example: if every child up to number_view exists but participant_count does not, id holds
    // R.id.participant_count and participant_view is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
