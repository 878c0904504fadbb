/*
 * Gives typed access to the views of the chime_meeting_schedule_conflicts_dialog layout. It
 * follows the same flow as the schedule binding: inflate creates the layout, then bind looks up
 * each required child by id and builds the instance through the private constructor. Here the root
 * must be a RelativeLayout, and there are twelve required views. Once built, every view field is
 * final and non-null. A missing view makes bind throw before any instance is created.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import cz.dorvezo.gui.softphone.R;

public final class ChimeMeetingScheduleConflictsDialogBinding implements ViewBinding {
  /**
   * Root of the dialog hierarchy, typed RelativeLayout because bind casts its argument to that
   * class; only getRoot exposes it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * cancel_button, confirm_button and review_button use the same R.id constants as in the schedule
   * layout, since Android resource ids are shared across the whole app.
   */
  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView meetingScheduleConflictsCloseContent;

  @NonNull
  public final LinearLayout meetingScheduleConflictsCloseLayout;

  @NonNull
  public final TextView meetingScheduleConflictsCloseTitle;

  @NonNull
  public final TextView meetingScheduleConflictsDialogTitle;

  @NonNull
  public final TextView meetingScheduleConflictsOverlapContent;

  @NonNull
  public final LinearLayout meetingScheduleConflictsOverlapLayout;

  @NonNull
  public final TextView meetingScheduleConflictsOverlapTitle;

  @NonNull
  public final MaterialButton reviewButton;

  /**
   * Only bind calls this, after every lookup has returned a view, so the assignments need no null
   * checks.
   */
  private ChimeMeetingScheduleConflictsDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull ImageView cancelButton,
      @NonNull MaterialButton confirmButton, @NonNull LinearLayout contentLayout,
      @NonNull TextView meetingScheduleConflictsCloseContent,
      @NonNull LinearLayout meetingScheduleConflictsCloseLayout,
      @NonNull TextView meetingScheduleConflictsCloseTitle,
      @NonNull TextView meetingScheduleConflictsDialogTitle,
      @NonNull TextView meetingScheduleConflictsOverlapContent,
      @NonNull LinearLayout meetingScheduleConflictsOverlapLayout,
      @NonNull TextView meetingScheduleConflictsOverlapTitle,
      @NonNull MaterialButton reviewButton) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.contentLayout = contentLayout;
    this.meetingScheduleConflictsCloseContent = meetingScheduleConflictsCloseContent;
    this.meetingScheduleConflictsCloseLayout = meetingScheduleConflictsCloseLayout;
    this.meetingScheduleConflictsCloseTitle = meetingScheduleConflictsCloseTitle;
    this.meetingScheduleConflictsDialogTitle = meetingScheduleConflictsDialogTitle;
    this.meetingScheduleConflictsOverlapContent = meetingScheduleConflictsOverlapContent;
    this.meetingScheduleConflictsOverlapLayout = meetingScheduleConflictsOverlapLayout;
    this.meetingScheduleConflictsOverlapTitle = meetingScheduleConflictsOverlapTitle;
    this.reviewButton = reviewButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeMeetingScheduleConflictsDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent for its layout params but never attached by the inflater,
   * so the inflated root, not parent, is what bind receives.
   */
  @NonNull
  public static ChimeMeetingScheduleConflictsDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chime_meeting_schedule_conflicts_dialog, parent, false);
    // Uses parent directly, so attaching needs a non-null parent; the root becomes parent's last
    // child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind any view tree containing the twelve ids, but the root passed in must itself be a
   * RelativeLayout for the final cast to succeed.
   */
  @NonNull
  public static ChimeMeetingScheduleConflictsDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the lookup with its id.
    int id;
    // A null result breaks out of this labeled block past the return, leaving id set to the failed
    // lookup. For instance, if buttons_layout through content_layout resolve but
    // meeting_schedule_conflicts_close_content does not, that id reaches the exception.
    missingId: {
      id = R.id.buttons_layout;
      // The lookup covers rootView and all its descendants. A view with this id but of another
      // class throws ClassCastException on assignment rather than falling through to the
      // missing-view path.
      LinearLayout buttonsLayout = rootView.findViewById(id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      ImageView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      MaterialButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.meeting_schedule_conflicts_close_content;
      TextView meetingScheduleConflictsCloseContent = rootView.findViewById(id);
      if (meetingScheduleConflictsCloseContent == null) {
        break missingId;
      }

      id = R.id.meeting_schedule_conflicts_close_layout;
      LinearLayout meetingScheduleConflictsCloseLayout = rootView.findViewById(id);
      if (meetingScheduleConflictsCloseLayout == null) {
        break missingId;
      }

      id = R.id.meeting_schedule_conflicts_close_title;
      TextView meetingScheduleConflictsCloseTitle = rootView.findViewById(id);
      if (meetingScheduleConflictsCloseTitle == null) {
        break missingId;
      }

      id = R.id.meeting_schedule_conflicts_dialog_title;
      TextView meetingScheduleConflictsDialogTitle = rootView.findViewById(id);
      if (meetingScheduleConflictsDialogTitle == null) {
        break missingId;
      }

      id = R.id.meeting_schedule_conflicts_overlap_content;
      TextView meetingScheduleConflictsOverlapContent = rootView.findViewById(id);
      if (meetingScheduleConflictsOverlapContent == null) {
        break missingId;
      }

      id = R.id.meeting_schedule_conflicts_overlap_layout;
      LinearLayout meetingScheduleConflictsOverlapLayout = rootView.findViewById(id);
      if (meetingScheduleConflictsOverlapLayout == null) {
        break missingId;
      }

      id = R.id.meeting_schedule_conflicts_overlap_title;
      TextView meetingScheduleConflictsOverlapTitle = rootView.findViewById(id);
      if (meetingScheduleConflictsOverlapTitle == null) {
        break missingId;
      }

      id = R.id.review_button;
      MaterialButton reviewButton = rootView.findViewById(id);
      if (reviewButton == null) {
        break missingId;
      }

      // All twelve views resolved; the root is cast only now, after the lookups.
      return new ChimeMeetingScheduleConflictsDialogBinding((RelativeLayout) rootView, buttonsLayout,
          cancelButton, confirmButton, contentLayout, meetingScheduleConflictsCloseContent,
          meetingScheduleConflictsCloseLayout, meetingScheduleConflictsCloseTitle,
          meetingScheduleConflictsDialogTitle, meetingScheduleConflictsOverlapContent,
          meetingScheduleConflictsOverlapLayout, meetingScheduleConflictsOverlapTitle,
          reviewButton);
    }
    // Resolves the id to its package:type/entry name, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Ends bind without an instance, so no caller sees a binding with a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
