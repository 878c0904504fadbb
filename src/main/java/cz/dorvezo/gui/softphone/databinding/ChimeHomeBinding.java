/*
 * Binds the home screen layout: a NestedScrollView holding a meeting-id input, join and dual
 * buttons, meeting action entries, and an upcoming-meetings RecyclerView with its title and
 * container. inflate creates the tree and hands its root to bind. bind resolves all eleven
 * children by id in a fixed order and builds the binding only when every one is present. Callers
 * then reach the views through the public final fields instead of searching the tree.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.chime.widget.ChimeDualButton;
import cz.dorvezo.softphone.chime.widget.ChimeEditText;

public final class ChimeHomeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton chimeJoinButton;

  /**
   * Declared as TextView, so the layout element may be any TextView subclass. The assignment from
   * findViewById carries an unchecked cast, so an element of an unrelated type fails with
   * ClassCastException inside bind.
   */
  @NonNull
  public final TextView createMeetingSetupButton;

  @NonNull
  public final ChimeDualButton dualButtonView;

  @NonNull
  public final LinearLayout meetingActionsButtonsLayout;

  @NonNull
  public final RelativeLayout meetingActionsLayout;

  @NonNull
  public final TextView meetingActionsTitle;

  @NonNull
  public final ChimeEditText meetingIdView;

  @NonNull
  public final TextView scheduleMeetingButton;

  @NonNull
  public final TextView upcomingMeetingTitleView;

  @NonNull
  public final RecyclerView upcomingMeetingsView;

  @NonNull
  public final RelativeLayout upcomingMeetingsViewLayout;

  private ChimeHomeBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton chimeJoinButton, @NonNull TextView createMeetingSetupButton,
      @NonNull ChimeDualButton dualButtonView,
      @NonNull LinearLayout meetingActionsButtonsLayout,
      @NonNull RelativeLayout meetingActionsLayout, @NonNull TextView meetingActionsTitle,
      @NonNull ChimeEditText meetingIdView, @NonNull TextView scheduleMeetingButton,
      @NonNull TextView upcomingMeetingTitleView, @NonNull RecyclerView upcomingMeetingsView,
      @NonNull RelativeLayout upcomingMeetingsViewLayout) {
    this.rootView = rootView;
    this.chimeJoinButton = chimeJoinButton;
    this.createMeetingSetupButton = createMeetingSetupButton;
    this.dualButtonView = dualButtonView;
    this.meetingActionsButtonsLayout = meetingActionsButtonsLayout;
    this.meetingActionsLayout = meetingActionsLayout;
    this.meetingActionsTitle = meetingActionsTitle;
    this.meetingIdView = meetingIdView;
    this.scheduleMeetingButton = scheduleMeetingButton;
    this.upcomingMeetingTitleView = upcomingMeetingTitleView;
    this.upcomingMeetingsView = upcomingMeetingsView;
    this.upcomingMeetingsViewLayout = upcomingMeetingsViewLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment here. parent, if given, still supplies layout params, while
    // addView runs only when attachToParent is true and throws a NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.chime_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChimeHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first absent view. For
    // example, if everything up to meeting_id_view is found but schedule_meeting_button is
    // missing, that id is reported and the three upcoming-meetings lookups are skipped.
    missingId: {
      id = R.id.chime_join_button;
      MaterialButton chimeJoinButton = rootView.findViewById(id);
      if (chimeJoinButton == null) {
        break missingId;
      }

      id = R.id.create_meeting_setup_button;
      TextView createMeetingSetupButton = rootView.findViewById(id);
      if (createMeetingSetupButton == null) {
        break missingId;
      }

      id = R.id.dual_button_view;
      ChimeDualButton dualButtonView = rootView.findViewById(id);
      if (dualButtonView == null) {
        break missingId;
      }

      id = R.id.meeting_actions_buttons_layout;
      LinearLayout meetingActionsButtonsLayout = rootView.findViewById(id);
      if (meetingActionsButtonsLayout == null) {
        break missingId;
      }

      id = R.id.meeting_actions_layout;
      RelativeLayout meetingActionsLayout = rootView.findViewById(id);
      if (meetingActionsLayout == null) {
        break missingId;
      }

      id = R.id.meeting_actions_title;
      TextView meetingActionsTitle = rootView.findViewById(id);
      if (meetingActionsTitle == null) {
        break missingId;
      }

      id = R.id.meeting_id_view;
      ChimeEditText meetingIdView = rootView.findViewById(id);
      if (meetingIdView == null) {
        break missingId;
      }

      id = R.id.schedule_meeting_button;
      TextView scheduleMeetingButton = rootView.findViewById(id);
      if (scheduleMeetingButton == null) {
        break missingId;
      }

      id = R.id.upcoming_meeting_title_view;
      TextView upcomingMeetingTitleView = rootView.findViewById(id);
      if (upcomingMeetingTitleView == null) {
        break missingId;
      }

      id = R.id.upcoming_meetings_view;
      RecyclerView upcomingMeetingsView = rootView.findViewById(id);
      if (upcomingMeetingsView == null) {
        break missingId;
      }

      id = R.id.upcoming_meetings_view_layout;
      RelativeLayout upcomingMeetingsViewLayout = rootView.findViewById(id);
      if (upcomingMeetingsViewLayout == null) {
        break missingId;
      }

      // The cast to NestedScrollView comes only after all eleven lookups. A missing child is
      // therefore reported before a wrong root type would be.
      return new ChimeHomeBinding((NestedScrollView) rootView, chimeJoinButton,
          createMeetingSetupButton, dualButtonView, meetingActionsButtonsLayout,
          meetingActionsLayout, meetingActionsTitle, meetingIdView, scheduleMeetingButton,
          upcomingMeetingTitleView, upcomingMeetingsView, upcomingMeetingsViewLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which is carried in
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
