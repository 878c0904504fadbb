/*
 * Binds the views of the R.layout.chime_meeting_top_controls layout. inflate builds the tree and
 * passes its root to bind. bind finds four MaterialButtons and four FrameLayouts by id, in the
 * order the fields are declared, and hands them, with the root cast to LinearLayout, to the
 * private constructor. The first id not found stops binding with a NullPointerException naming
 * that id. The binding holds references only; it attaches no listeners and changes no visibility.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import cz.dorvezo.gui.softphone.R;

public final class ChimeMeetingTopControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Buttons and layouts pair up by name (chat, grid, group, speaker view), but the binding creates
   * no link between a button and its layout.
   */
  @NonNull
  public final MaterialButton chatButton;

  @NonNull
  public final FrameLayout chatLayout;

  @NonNull
  public final MaterialButton gridButton;

  @NonNull
  public final MaterialButton groupButton;

  @NonNull
  public final FrameLayout meetingGridLayout;

  @NonNull
  public final FrameLayout meetingGroupLayout;

  @NonNull
  public final MaterialButton speakerViewButton;

  @NonNull
  public final FrameLayout speakerViewLayout;

  /**
   * Private: only bind creates instances, after all eight lookups have returned non-null views.
   */
  private ChimeMeetingTopControlsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton chatButton, @NonNull FrameLayout chatLayout,
      @NonNull MaterialButton gridButton, @NonNull MaterialButton groupButton,
      @NonNull FrameLayout meetingGridLayout, @NonNull FrameLayout meetingGroupLayout,
      @NonNull MaterialButton speakerViewButton, @NonNull FrameLayout speakerViewLayout) {
    this.rootView = rootView;
    this.chatButton = chatButton;
    this.chatLayout = chatLayout;
    this.gridButton = gridButton;
    this.groupButton = groupButton;
    this.meetingGridLayout = meetingGridLayout;
    this.meetingGroupLayout = meetingGroupLayout;
    this.speakerViewButton = speakerViewButton;
    this.speakerViewLayout = speakerViewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeMeetingTopControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeMeetingTopControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root. With true it would
    // return parent, and bind would search and cast the parent.
    View root = inflater.inflate(R.layout.chime_meeting_top_controls, parent, false);
    // parent must be non-null when this is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The argument must be a LinearLayout, which the cast at construction enforces with a
   * ClassCastException. Example: if grid_button is missing, chat_button and chat_layout are found,
   * id becomes R.id.grid_button, the break skips the return, and the message names grid_button.
   */
  @NonNull
  public static ChimeMeetingTopControlsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.chat_button;
      MaterialButton chatButton = rootView.findViewById(id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.chat_layout;
      FrameLayout chatLayout = rootView.findViewById(id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.grid_button;
      MaterialButton gridButton = rootView.findViewById(id);
      if (gridButton == null) {
        break missingId;
      }

      id = R.id.group_button;
      MaterialButton groupButton = rootView.findViewById(id);
      if (groupButton == null) {
        break missingId;
      }

      id = R.id.meeting_grid_layout;
      FrameLayout meetingGridLayout = rootView.findViewById(id);
      if (meetingGridLayout == null) {
        break missingId;
      }

      id = R.id.meeting_group_layout;
      FrameLayout meetingGroupLayout = rootView.findViewById(id);
      if (meetingGroupLayout == null) {
        break missingId;
      }

      id = R.id.speaker_view_button;
      MaterialButton speakerViewButton = rootView.findViewById(id);
      if (speakerViewButton == null) {
        break missingId;
      }

      id = R.id.speaker_view_layout;
      FrameLayout speakerViewLayout = rootView.findViewById(id);
      if (speakerViewLayout == null) {
        break missingId;
      }

      return new ChimeMeetingTopControlsBinding((LinearLayout) rootView, chatButton, chatLayout,
          gridButton, groupButton, meetingGridLayout, meetingGroupLayout, speakerViewButton,
          speakerViewLayout);
    }
    // Turns the failed id into its resource name for the message. An id with no name would make
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
