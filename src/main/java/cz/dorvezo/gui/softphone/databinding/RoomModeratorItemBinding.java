/*
 * Inflates or wraps the room-moderator row layout and holds its name text and remove button as
 * typed fields under a RelativeLayout root. bind requires both views, checking the name first, and
 * throws a NullPointerException naming the first id it does not find.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import cz.dorvezo.gui.softphone.R;

public final class RoomModeratorItemBinding implements ViewBinding {
  /**
   * bind casts the root to this type, so the layout's top element must be a RelativeLayout or
   * binding fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final MaterialButton removeModerator;

  private RoomModeratorItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView nameView,
      @NonNull MaterialButton removeModerator) {
    this.rootView = rootView;
    this.nameView = nameView;
    this.removeModerator = removeModerator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomModeratorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomModeratorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_moderator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomModeratorItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.name_view;
      TextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.remove_moderator;
      // The view found here must be a MaterialButton. A plain Button with this id would fail with
      // a ClassCastException at this assignment, not with the missing-id exception.
      MaterialButton removeModerator = rootView.findViewById(id);
      if (removeModerator == null) {
        break missingId;
      }

      return new RoomModeratorItemBinding((RelativeLayout) rootView, nameView, removeModerator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
