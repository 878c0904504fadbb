/*
 * Binds the chime_meeting layout to typed references: the root FrameLayout and thirteen descendant
 * views. Both inflate overloads build the view tree and pass it to bind. Callers that already hold
 * an inflated tree call bind directly. bind looks up every ID in a fixed order and calls the
 * private constructor only after all lookups succeed. Because a missing view throws instead of
 * leaving a field null, every field of a built instance can be used without null checks.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.chime.widget.ChimeActiveSpeakerView;
import cz.dorvezo.softphone.chime.widget.ChimeFloatingSpeakerView;
import cz.dorvezo.softphone.chime.widget.MeetingBottomControls;
import cz.dorvezo.softphone.chime.widget.MeetingTopControls;

/**
 * Instances never change: each reference is final and set once in the constructor, and the class
 * holds no state besides these views.
 */
public final class ChimeMeetingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChimeActiveSpeakerView activeSpeakerView;

  @NonNull
  public final FrameLayout activeSpeakerViewLayout;

  @NonNull
  public final RecyclerView attendeesView;

  @NonNull
  public final FrameLayout bottomControlsShadow;

  @NonNull
  public final Space bottomShadowGuide;

  @NonNull
  public final ChimeFloatingSpeakerView floatingSpeakerView;

  @NonNull
  public final MeetingBottomControls meetingBottomControlsView;

  @NonNull
  public final FrameLayout meetingBottomControlsViewLayout;

  @NonNull
  public final FrameLayout meetingInfoView;

  @NonNull
  public final MeetingTopControls meetingTopControlsView;

  @NonNull
  public final FrameLayout meetingTopControlsViewLayout;

  @NonNull
  public final FrameLayout topControlsShadow;

  @NonNull
  public final Space topShadowGuide;

  /**
   * Private, so bind is the only caller, and bind has already checked each argument before it is
   * stored.
   */
  private ChimeMeetingBinding(@NonNull FrameLayout rootView,
      @NonNull ChimeActiveSpeakerView activeSpeakerView,
      @NonNull FrameLayout activeSpeakerViewLayout, @NonNull RecyclerView attendeesView,
      @NonNull FrameLayout bottomControlsShadow, @NonNull Space bottomShadowGuide,
      @NonNull ChimeFloatingSpeakerView floatingSpeakerView,
      @NonNull MeetingBottomControls meetingBottomControlsView,
      @NonNull FrameLayout meetingBottomControlsViewLayout, @NonNull FrameLayout meetingInfoView,
      @NonNull MeetingTopControls meetingTopControlsView,
      @NonNull FrameLayout meetingTopControlsViewLayout, @NonNull FrameLayout topControlsShadow,
      @NonNull Space topShadowGuide) {
    this.rootView = rootView;
    this.activeSpeakerView = activeSpeakerView;
    this.activeSpeakerViewLayout = activeSpeakerViewLayout;
    this.attendeesView = attendeesView;
    this.bottomControlsShadow = bottomControlsShadow;
    this.bottomShadowGuide = bottomShadowGuide;
    this.floatingSpeakerView = floatingSpeakerView;
    this.meetingBottomControlsView = meetingBottomControlsView;
    this.meetingBottomControlsViewLayout = meetingBottomControlsViewLayout;
    this.meetingInfoView = meetingInfoView;
    this.meetingTopControlsView = meetingTopControlsView;
    this.meetingTopControlsViewLayout = meetingTopControlsViewLayout;
    this.topControlsShadow = topControlsShadow;
    this.topShadowGuide = topShadowGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout parameters from a container and is not attached
   * anywhere. The caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ChimeMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater create layout parameters for the
    // root that match parent's type, without adding the root yet.
    View root = inflater.inflate(R.layout.chime_meeting, parent, false);
    // The add happens here only when the flag is true. A true flag with a null parent therefore
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a failed lookup throws while the root may already be a
    // child of parent.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout that contains all thirteen IDs, each on a view of the expected
   * class. findViewById also matches rootView itself.
   */
  @NonNull
  public static ChimeMeetingBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.active_speaker_view;
      // The generic result is cast to the variable's type. A view with the right ID but another
      // class throws ClassCastException here and never reaches the missing-ID path.
      ChimeActiveSpeakerView activeSpeakerView = rootView.findViewById(id);
      if (activeSpeakerView == null) {
        break missingId;
      }

      id = R.id.active_speaker_view_layout;
      FrameLayout activeSpeakerViewLayout = rootView.findViewById(id);
      if (activeSpeakerViewLayout == null) {
        break missingId;
      }

      id = R.id.attendees_view;
      RecyclerView attendeesView = rootView.findViewById(id);
      if (attendeesView == null) {
        break missingId;
      }

      id = R.id.bottom_controls_shadow;
      FrameLayout bottomControlsShadow = rootView.findViewById(id);
      if (bottomControlsShadow == null) {
        break missingId;
      }

      id = R.id.bottom_shadow_guide;
      Space bottomShadowGuide = rootView.findViewById(id);
      if (bottomShadowGuide == null) {
        break missingId;
      }

      id = R.id.floating_speaker_view;
      ChimeFloatingSpeakerView floatingSpeakerView = rootView.findViewById(id);
      if (floatingSpeakerView == null) {
        break missingId;
      }

      id = R.id.meeting_bottom_controls_view;
      MeetingBottomControls meetingBottomControlsView = rootView.findViewById(id);
      if (meetingBottomControlsView == null) {
        break missingId;
      }

      id = R.id.meeting_bottom_controls_view_layout;
      FrameLayout meetingBottomControlsViewLayout = rootView.findViewById(id);
      if (meetingBottomControlsViewLayout == null) {
        break missingId;
      }

      id = R.id.meeting_info_view;
      FrameLayout meetingInfoView = rootView.findViewById(id);
      if (meetingInfoView == null) {
        break missingId;
      }

      id = R.id.meeting_top_controls_view;
      MeetingTopControls meetingTopControlsView = rootView.findViewById(id);
      if (meetingTopControlsView == null) {
        break missingId;
      }

      id = R.id.meeting_top_controls_view_layout;
      FrameLayout meetingTopControlsViewLayout = rootView.findViewById(id);
      if (meetingTopControlsViewLayout == null) {
        break missingId;
      }

      id = R.id.top_controls_shadow;
      FrameLayout topControlsShadow = rootView.findViewById(id);
      if (topControlsShadow == null) {
        break missingId;
      }

      id = R.id.top_shadow_guide;
      Space topShadowGuide = rootView.findViewById(id);
      if (topShadowGuide == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed. A non-FrameLayout root that has all
      // the IDs fails here with ClassCastException, not with the missing-view message.
      return new ChimeMeetingBinding((FrameLayout) rootView, activeSpeakerView,
          activeSpeakerViewLayout, attendeesView, bottomControlsShadow, bottomShadowGuide,
          floatingSpeakerView, meetingBottomControlsView, meetingBottomControlsViewLayout,
          meetingInfoView, meetingTopControlsView, meetingTopControlsViewLayout, topControlsShadow,
          topShadowGuide);
    }
    // id still holds the value set just before the failed lookup. For example, if attendees_view
    // is absent, the first two checks pass, id is R.id.attendees_view, and getResourceName returns
    // a name of the form package:id/attendees_view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported and later IDs are never checked, so fixing it may
    // expose the next one on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
