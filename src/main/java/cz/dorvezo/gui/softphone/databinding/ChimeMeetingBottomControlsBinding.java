/*
 * Binds the chime_meeting_bottom_controls layout: its root LinearLayout plus ten descendants,
 * namely four MaterialButton, one FloatingActionButton and five FrameLayout views. Either inflate
 * overload feeds the new tree to bind. bind checks the IDs in declaration order and reaches the
 * private constructor only when all of them are found. A built instance therefore never holds a
 * null reference.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.dorvezo.gui.softphone.R;

/**
 * Holds final view references only. Nothing is cached or updated after construction.
 */
public final class ChimeMeetingBottomControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout endCallLayout;

  @NonNull
  public final FloatingActionButton endMeetingButton;

  @NonNull
  public final MaterialButton micButton;

  @NonNull
  public final FrameLayout micLayout;

  @NonNull
  public final MaterialButton moreButton;

  @NonNull
  public final FrameLayout moreLayout;

  @NonNull
  public final MaterialButton recordButton;

  @NonNull
  public final FrameLayout recordLayout;

  @NonNull
  public final MaterialButton videoButton;

  @NonNull
  public final FrameLayout videoLayout;

  private ChimeMeetingBottomControlsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout endCallLayout, @NonNull FloatingActionButton endMeetingButton,
      @NonNull MaterialButton micButton, @NonNull FrameLayout micLayout,
      @NonNull MaterialButton moreButton, @NonNull FrameLayout moreLayout,
      @NonNull MaterialButton recordButton, @NonNull FrameLayout recordLayout,
      @NonNull MaterialButton videoButton, @NonNull FrameLayout videoLayout) {
    this.rootView = rootView;
    this.endCallLayout = endCallLayout;
    this.endMeetingButton = endMeetingButton;
    this.micButton = micButton;
    this.micLayout = micLayout;
    this.moreButton = moreButton;
    this.moreLayout = moreLayout;
    this.recordButton = recordButton;
    this.recordLayout = recordLayout;
    this.videoButton = videoButton;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeMeetingBottomControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left unattached, with no layout parameters taken from a container. Add getRoot
    // to a hierarchy before it can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeMeetingBottomControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root layout parameters that suit
    // parent. The add below then runs only on request, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.chime_meeting_bottom_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // This runs after addView, so a missing view throws even though the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ChimeMeetingBottomControlsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.end_call_layout;
      // end_call_layout is checked first, so a tree that lacks several of these views reports this
      // ID before any button.
      FrameLayout endCallLayout = rootView.findViewById(id);
      if (endCallLayout == null) {
        break missingId;
      }

      id = R.id.end_meeting_button;
      FloatingActionButton endMeetingButton = rootView.findViewById(id);
      if (endMeetingButton == null) {
        break missingId;
      }

      id = R.id.mic_button;
      MaterialButton micButton = rootView.findViewById(id);
      if (micButton == null) {
        break missingId;
      }

      id = R.id.mic_layout;
      FrameLayout micLayout = rootView.findViewById(id);
      if (micLayout == null) {
        break missingId;
      }

      id = R.id.more_button;
      MaterialButton moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.more_layout;
      FrameLayout moreLayout = rootView.findViewById(id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.record_button;
      MaterialButton recordButton = rootView.findViewById(id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.record_layout;
      FrameLayout recordLayout = rootView.findViewById(id);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.video_button;
      MaterialButton videoButton = rootView.findViewById(id);
      if (videoButton == null) {
        break missingId;
      }

      id = R.id.video_layout;
      FrameLayout videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all lookups. A root of another class with every ID
      // present fails here with ClassCastException.
      return new ChimeMeetingBottomControlsBinding((LinearLayout) rootView, endCallLayout,
          endMeetingButton, micButton, micLayout, moreButton, moreLayout, recordButton, recordLayout,
          videoButton, videoLayout);
    }
    // For example, if only video_layout is missing, the nine earlier checks pass, id ends as
    // R.id.video_layout, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
