/*
 * Wraps the chime_select_calendra_item layout, whose root is a FrameLayout, and exposes its two
 * text views. The inflate overloads feed the root to bind, which requires both ids to be present
 * before it builds the binding.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ChimeSelectCalendraItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView calendarEmail;

  @NonNull
  public final TextView calendarName;

  /**
   * Private; reachable only through bind once both views are found.
   */
  private ChimeSelectCalendraItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView calendarEmail, @NonNull TextView calendarName) {
    this.rootView = rootView;
    this.calendarEmail = calendarEmail;
    this.calendarName = calendarName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeSelectCalendraItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeSelectCalendraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; the root is added below when
    // attachToParent is set, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.chime_select_calendra_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChimeSelectCalendraItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Two lookups: if calendar_email is present but calendar_name is not, id ends as
    // R.id.calendar_name and that name is reported.
    missingId: {
      id = R.id.calendar_email;
      TextView calendarEmail = rootView.findViewById(id);
      if (calendarEmail == null) {
        break missingId;
      }

      id = R.id.calendar_name;
      TextView calendarName = rootView.findViewById(id);
      if (calendarName == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise the cast throws ClassCastException.
      return new ChimeSelectCalendraItemBinding((FrameLayout) rootView, calendarEmail,
          calendarName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
