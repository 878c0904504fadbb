/*
 * Gives typed access to the views of the chime_meeting_schedule layout, so callers can reach them
 * without repeated lookups. Either inflate overload creates the layout and passes its root to
 * bind. bind finds every required child by id, casts the root to FrameLayout and hands all of them
 * to the private constructor. Each field is final and set once, and getRoot returns the same root
 * view bind was given. If any required view is absent, bind throws before an instance exists, so
 * callers never get a partly filled binding.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.chime.widget.ChimeEditText;

public final class ChimeMeetingScheduleBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, exposed only through getRoot; it is typed FrameLayout because
   * bind casts the view it receives to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public view field is assigned once in the constructor from the views bind found, so each
   * is non-null whenever the binding came from bind.
   */
  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final LinearLayout chimeScheduleMeetingCompleteLayout;

  @NonNull
  public final LinearLayout chimeScheduleMeetingFieldsLayout;

  @NonNull
  public final LinearLayout chimeScheduleMeetingScheduleLayout;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final TextView eventEndDate;

  @NonNull
  public final LinearLayout eventEndDateLayout;

  @NonNull
  public final ChimeEditText eventEndDateView;

  @NonNull
  public final TextView eventStartDate;

  @NonNull
  public final LinearLayout eventStartDateLayout;

  @NonNull
  public final ChimeEditText eventStartDateView;

  @NonNull
  public final TextView meetingRoomSelect;

  @NonNull
  public final ChimeEditText meetingRoomSelectView;

  @NonNull
  public final TextView meetingScheduleCompleteTitle;

  @NonNull
  public final TextView meetingScheduleTitle;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialButton reviewButton;

  /**
   * Private, so bind is the only way to build an instance; it stores each view without checking,
   * relying on bind having already rejected nulls.
   */
  private ChimeMeetingScheduleBinding(@NonNull FrameLayout rootView, @NonNull ImageView cancelButton,
      @NonNull LinearLayout chimeScheduleMeetingCompleteLayout,
      @NonNull LinearLayout chimeScheduleMeetingFieldsLayout,
      @NonNull LinearLayout chimeScheduleMeetingScheduleLayout,
      @NonNull MaterialButton confirmButton, @NonNull TextView eventEndDate,
      @NonNull LinearLayout eventEndDateLayout, @NonNull ChimeEditText eventEndDateView,
      @NonNull TextView eventStartDate, @NonNull LinearLayout eventStartDateLayout,
      @NonNull ChimeEditText eventStartDateView, @NonNull TextView meetingRoomSelect,
      @NonNull ChimeEditText meetingRoomSelectView, @NonNull TextView meetingScheduleCompleteTitle,
      @NonNull TextView meetingScheduleTitle, @NonNull MaterialButton nextButton,
      @NonNull MaterialButton reviewButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.chimeScheduleMeetingCompleteLayout = chimeScheduleMeetingCompleteLayout;
    this.chimeScheduleMeetingFieldsLayout = chimeScheduleMeetingFieldsLayout;
    this.chimeScheduleMeetingScheduleLayout = chimeScheduleMeetingScheduleLayout;
    this.confirmButton = confirmButton;
    this.eventEndDate = eventEndDate;
    this.eventEndDateLayout = eventEndDateLayout;
    this.eventEndDateView = eventEndDateView;
    this.eventStartDate = eventStartDate;
    this.eventStartDateLayout = eventStartDateLayout;
    this.eventStartDateView = eventStartDateView;
    this.meetingRoomSelect = meetingRoomSelect;
    this.meetingRoomSelectView = meetingRoomSelectView;
    this.meetingScheduleCompleteTitle = meetingScheduleCompleteTitle;
    this.meetingScheduleTitle = meetingScheduleTitle;
    this.nextButton = nextButton;
    this.reviewButton = reviewButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the inflated root gets no layout params from a
   * parent and stays detached until the caller adds it.
   */
  @NonNull
  public static ChimeMeetingScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeMeetingScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without attaching it; passing true would make inflate return parent instead of the inflated
    // root, which bind needs.
    View root = inflater.inflate(R.layout.chime_meeting_schedule, parent, false);
    // This branch calls parent.addView, so callers asking to attach must pass a non-null parent;
    // the root is added as parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy holds all the required ids, including one inflated
   * elsewhere, but the root itself must be a FrameLayout or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static ChimeMeetingScheduleBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the lookup with its id.
    int id;
    // Each failed check breaks to the code after this block and skips the return, so id still
    // holds the id of the lookup that failed. For example, if cancel_button is found but
    // chime_schedule_meeting_complete_layout is not, the message names the layout.
    missingId: {
      id = R.id.cancel_button;
      // findViewById searches rootView and its descendants. The result is cast to the variable's
      // type, so a view with this id but of another class throws ClassCastException here instead
      // of yielding null.
      ImageView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.chime_schedule_meeting_complete_layout;
      LinearLayout chimeScheduleMeetingCompleteLayout = rootView.findViewById(id);
      if (chimeScheduleMeetingCompleteLayout == null) {
        break missingId;
      }

      id = R.id.chime_schedule_meeting_fields_layout;
      LinearLayout chimeScheduleMeetingFieldsLayout = rootView.findViewById(id);
      if (chimeScheduleMeetingFieldsLayout == null) {
        break missingId;
      }

      id = R.id.chime_schedule_meeting_schedule_layout;
      LinearLayout chimeScheduleMeetingScheduleLayout = rootView.findViewById(id);
      if (chimeScheduleMeetingScheduleLayout == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      MaterialButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.event_end_date;
      TextView eventEndDate = rootView.findViewById(id);
      if (eventEndDate == null) {
        break missingId;
      }

      id = R.id.event_end_date_layout;
      LinearLayout eventEndDateLayout = rootView.findViewById(id);
      if (eventEndDateLayout == null) {
        break missingId;
      }

      id = R.id.event_end_date_view;
      ChimeEditText eventEndDateView = rootView.findViewById(id);
      if (eventEndDateView == null) {
        break missingId;
      }

      id = R.id.event_start_date;
      TextView eventStartDate = rootView.findViewById(id);
      if (eventStartDate == null) {
        break missingId;
      }

      id = R.id.event_start_date_layout;
      LinearLayout eventStartDateLayout = rootView.findViewById(id);
      if (eventStartDateLayout == null) {
        break missingId;
      }

      id = R.id.event_start_date_view;
      ChimeEditText eventStartDateView = rootView.findViewById(id);
      if (eventStartDateView == null) {
        break missingId;
      }

      id = R.id.meeting_room_select;
      TextView meetingRoomSelect = rootView.findViewById(id);
      if (meetingRoomSelect == null) {
        break missingId;
      }

      id = R.id.meeting_room_select_view;
      ChimeEditText meetingRoomSelectView = rootView.findViewById(id);
      if (meetingRoomSelectView == null) {
        break missingId;
      }

      id = R.id.meeting_schedule_complete_title;
      TextView meetingScheduleCompleteTitle = rootView.findViewById(id);
      if (meetingScheduleCompleteTitle == null) {
        break missingId;
      }

      id = R.id.meeting_schedule_title;
      TextView meetingScheduleTitle = rootView.findViewById(id);
      if (meetingScheduleTitle == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.review_button;
      MaterialButton reviewButton = rootView.findViewById(id);
      if (reviewButton == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded, so every argument is non-null.
      return new ChimeMeetingScheduleBinding((FrameLayout) rootView, cancelButton,
          chimeScheduleMeetingCompleteLayout, chimeScheduleMeetingFieldsLayout,
          chimeScheduleMeetingScheduleLayout, confirmButton, eventEndDate, eventEndDateLayout,
          eventEndDateView, eventStartDate, eventStartDateLayout, eventStartDateView,
          meetingRoomSelect, meetingRoomSelectView, meetingScheduleCompleteTitle,
          meetingScheduleTitle, nextButton, reviewButton);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // names the view and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so no binding with a null field ever exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
