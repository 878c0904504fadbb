/*
 * Binds the chime_meeting_info layout: a LinearLayout root and nine descendants, namely one
 * ImageView, four ChimeInfoView, two TextView, one RelativeLayout and one RecyclerView. Inflation
 * always ends in bind. bind checks every ID in a fixed order and builds the instance only when all
 * are present, so each public field is non-null for the life of the object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.chime.widget.ChimeInfoView;

/**
 * Each field is final and set once, and no other state is kept.
 */
public final class ChimeMeetingInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelView;

  @NonNull
  public final ChimeInfoView meetingIdView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ChimeInfoView passwordView;

  @NonNull
  public final RelativeLayout pstnNumbersLayout;

  @NonNull
  public final RecyclerView pstnNumbersView;

  @NonNull
  public final ChimeInfoView pstnPasswordView;

  @NonNull
  public final ChimeInfoView pstnPinView;

  @NonNull
  public final TextView titlePstnNumbersView;

  private ChimeMeetingInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelView,
      @NonNull ChimeInfoView meetingIdView, @NonNull TextView nameView,
      @NonNull ChimeInfoView passwordView, @NonNull RelativeLayout pstnNumbersLayout,
      @NonNull RecyclerView pstnNumbersView, @NonNull ChimeInfoView pstnPasswordView,
      @NonNull ChimeInfoView pstnPinView, @NonNull TextView titlePstnNumbersView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.meetingIdView = meetingIdView;
    this.nameView = nameView;
    this.passwordView = passwordView;
    this.pstnNumbersLayout = pstnNumbersLayout;
    this.pstnNumbersView = pstnNumbersView;
    this.pstnPasswordView = pstnPasswordView;
    this.pstnPinView = pstnPinView;
    this.titlePstnNumbersView = titlePstnNumbersView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeMeetingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields an unattached root with no parent-derived layout parameters. The caller places
    // getRoot in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeMeetingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false lets parent shape the root's layout parameters.
    // Adding the root is left to the branch below, which needs a non-null parent when the flag is
    // true.
    View root = inflater.inflate(R.layout.chime_meeting_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the optional add, so a failed lookup throws with the root possibly already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ChimeMeetingInfoBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel_view;
      // A found view of the wrong class throws ClassCastException at this assignment rather than
      // taking the missing-ID path.
      ImageView cancelView = rootView.findViewById(id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.meeting_id_view;
      ChimeInfoView meetingIdView = rootView.findViewById(id);
      if (meetingIdView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.password_view;
      ChimeInfoView passwordView = rootView.findViewById(id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.pstn_numbers_layout;
      RelativeLayout pstnNumbersLayout = rootView.findViewById(id);
      if (pstnNumbersLayout == null) {
        break missingId;
      }

      id = R.id.pstn_numbers_view;
      RecyclerView pstnNumbersView = rootView.findViewById(id);
      if (pstnNumbersView == null) {
        break missingId;
      }

      id = R.id.pstn_password_view;
      ChimeInfoView pstnPasswordView = rootView.findViewById(id);
      if (pstnPasswordView == null) {
        break missingId;
      }

      id = R.id.pstn_pin_view;
      ChimeInfoView pstnPinView = rootView.findViewById(id);
      if (pstnPinView == null) {
        break missingId;
      }

      id = R.id.title_pstn_numbers_view;
      TextView titlePstnNumbersView = rootView.findViewById(id);
      if (titlePstnNumbersView == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all nine lookups pass, so a root of another
      // class fails here, not in the lookups.
      return new ChimeMeetingInfoBinding((LinearLayout) rootView, cancelView, meetingIdView,
          nameView, passwordView, pstnNumbersLayout, pstnNumbersView, pstnPasswordView, pstnPinView,
          titlePstnNumbersView);
    }
    // For example, if pstn_pin_view is absent, seven checks pass, id holds R.id.pstn_pin_view, and
    // title_pstn_numbers_view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
