/*
 * Binds the five child views of the chime_schedule_meeting_item layout to typed fields under a
 * RelativeLayout root. Inflating leads to bind, which looks up each id in a fixed order and
 * creates the object only when none is missing. Otherwise it throws a NullPointerException naming
 * the first absent id.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ChimeScheduleMeetingItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final ImageView infoView;

  @NonNull
  public final ImageView meetingRunningView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView titleView;

  /**
   * Private, so only bind, after its null checks, can create an instance.
   */
  private ChimeScheduleMeetingItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dateView, @NonNull ImageView infoView,
      @NonNull ImageView meetingRunningView, @NonNull TextView timeView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.infoView = infoView;
    this.meetingRunningView = meetingRunningView;
    this.timeView = timeView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeScheduleMeetingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeScheduleMeetingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; the root is added to it below when
    // attachToParent is set, and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.chime_schedule_meeting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChimeScheduleMeetingItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Five lookups in order; if date_view and info_view exist but meeting_running_view does not,
    // id holds R.id.meeting_running_view at the break.
    missingId: {
      id = R.id.date_view;
      TextView dateView = rootView.findViewById(id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.info_view;
      ImageView infoView = rootView.findViewById(id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.meeting_running_view;
      ImageView meetingRunningView = rootView.findViewById(id);
      if (meetingRunningView == null) {
        break missingId;
      }

      id = R.id.time_view;
      TextView timeView = rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Every view was found; the root must be a RelativeLayout or the cast throws.
      return new ChimeScheduleMeetingItemBinding((RelativeLayout) rootView, dateView, infoView,
          meetingRunningView, timeView, titleView);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
