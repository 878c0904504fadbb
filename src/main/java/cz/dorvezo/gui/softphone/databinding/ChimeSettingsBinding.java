/*
 * Gives typed access to the twelve views of the chime_settings layout: text labels, four
 * ChimeEditText fields, a LinearLayout of fields and a ProgressBar under a FrameLayout root. Both
 * inflate overloads build the tree and pass the root to bind. Bind resolves all twelve ids in a
 * fixed order and creates the binding only when every one is found. The first missing id ends the
 * search and becomes a NullPointerException that names it, so the fields are always non-null once
 * a binding exists.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.chime.widget.ChimeEditText;

public final class ChimeSettingsBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot rather than exposed as a public field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView calendarSelectInfoView;

  @NonNull
  public final TextView meetingScheduleTitle;

  @NonNull
  public final TextView settingsCalendarSelect;

  /**
   * Typed as ChimeEditText, so the view under this id must be of that class or a subclass for bind
   * to succeed.
   */
  @NonNull
  public final ChimeEditText settingsCalendarSelectView;

  @NonNull
  public final TextView settingsCloudId;

  @NonNull
  public final ChimeEditText settingsCloudIdView;

  @NonNull
  public final TextView settingsCloudUsernameTitle;

  @NonNull
  public final ChimeEditText settingsCloudUsernameView;

  @NonNull
  public final TextView settingsDisplayNameTitle;

  @NonNull
  public final ChimeEditText settingsDisplayNameView;

  @NonNull
  public final LinearLayout settingsFieldsLayout;

  @NonNull
  public final ProgressBar settingsInitProgress;

  /**
   * Private, so the only path to an instance is bind, after all twelve views pass their null
   * checks.
   */
  private ChimeSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView calendarSelectInfoView, @NonNull TextView meetingScheduleTitle,
      @NonNull TextView settingsCalendarSelect,
      @NonNull ChimeEditText settingsCalendarSelectView, @NonNull TextView settingsCloudId,
      @NonNull ChimeEditText settingsCloudIdView,
      @NonNull TextView settingsCloudUsernameTitle,
      @NonNull ChimeEditText settingsCloudUsernameView,
      @NonNull TextView settingsDisplayNameTitle,
      @NonNull ChimeEditText settingsDisplayNameView,
      @NonNull LinearLayout settingsFieldsLayout, @NonNull ProgressBar settingsInitProgress) {
    this.rootView = rootView;
    this.calendarSelectInfoView = calendarSelectInfoView;
    this.meetingScheduleTitle = meetingScheduleTitle;
    this.settingsCalendarSelect = settingsCalendarSelect;
    this.settingsCalendarSelectView = settingsCalendarSelectView;
    this.settingsCloudId = settingsCloudId;
    this.settingsCloudIdView = settingsCloudIdView;
    this.settingsCloudUsernameTitle = settingsCloudUsernameTitle;
    this.settingsCloudUsernameView = settingsCloudUsernameView;
    this.settingsDisplayNameTitle = settingsDisplayNameTitle;
    this.settingsDisplayNameView = settingsDisplayNameView;
    this.settingsFieldsLayout = settingsFieldsLayout;
    this.settingsInitProgress = settingsInitProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no container-specific layout
    // parameters until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater builds layout parameters for it; attaching is a
    // separate step below. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.chime_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChimeSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Twelve lookups run in the order written, starting with calendar_select_info_view. If the
    // first eleven succeed and only settings_init_progress is absent, id holds
    // R.id.settings_init_progress when the block is left. Each findViewById result is cast to its
    // declared type on assignment, so a ChimeEditText slot holding a plain view throws
    // ClassCastException instead of breaking out.
    missingId: {
      id = R.id.calendar_select_info_view;
      TextView calendarSelectInfoView = rootView.findViewById(id);
      if (calendarSelectInfoView == null) {
        break missingId;
      }

      id = R.id.meeting_schedule_title;
      TextView meetingScheduleTitle = rootView.findViewById(id);
      if (meetingScheduleTitle == null) {
        break missingId;
      }

      id = R.id.settings_calendar_select;
      TextView settingsCalendarSelect = rootView.findViewById(id);
      if (settingsCalendarSelect == null) {
        break missingId;
      }

      id = R.id.settings_calendar_select_view;
      ChimeEditText settingsCalendarSelectView = rootView.findViewById(id);
      if (settingsCalendarSelectView == null) {
        break missingId;
      }

      id = R.id.settings_cloud_id;
      TextView settingsCloudId = rootView.findViewById(id);
      if (settingsCloudId == null) {
        break missingId;
      }

      id = R.id.settings_cloud_id_view;
      ChimeEditText settingsCloudIdView = rootView.findViewById(id);
      if (settingsCloudIdView == null) {
        break missingId;
      }

      id = R.id.settings_cloud_username_title;
      TextView settingsCloudUsernameTitle = rootView.findViewById(id);
      if (settingsCloudUsernameTitle == null) {
        break missingId;
      }

      id = R.id.settings_cloud_username_view;
      ChimeEditText settingsCloudUsernameView = rootView.findViewById(id);
      if (settingsCloudUsernameView == null) {
        break missingId;
      }

      id = R.id.settings_display_name_title;
      TextView settingsDisplayNameTitle = rootView.findViewById(id);
      if (settingsDisplayNameTitle == null) {
        break missingId;
      }

      id = R.id.settings_display_name_view;
      ChimeEditText settingsDisplayNameView = rootView.findViewById(id);
      if (settingsDisplayNameView == null) {
        break missingId;
      }

      id = R.id.settings_fields_layout;
      LinearLayout settingsFieldsLayout = rootView.findViewById(id);
      if (settingsFieldsLayout == null) {
        break missingId;
      }

      id = R.id.settings_init_progress;
      ProgressBar settingsInitProgress = rootView.findViewById(id);
      if (settingsInitProgress == null) {
        break missingId;
      }

      // Reached only after all twelve views are found. The cast requires the layout's top view to
      // be a FrameLayout.
      return new ChimeSettingsBinding((FrameLayout) rootView, calendarSelectInfoView,
          meetingScheduleTitle, settingsCalendarSelect, settingsCalendarSelectView,
          settingsCloudId, settingsCloudIdView, settingsCloudUsernameTitle,
          settingsCloudUsernameView, settingsDisplayNameTitle, settingsDisplayNameView,
          settingsFieldsLayout, settingsInitProgress);
    }
    // Turns the id left over from the failed lookup into a resource name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
