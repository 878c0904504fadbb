/*
 * Binds the chime_meeting_personal_item layout: a RelativeLayout root and seven descendants,
 * namely four ImageView, two TextView and one LinearLayout. Six of these IDs are the same as in
 * ChimeMeetingItemBinding; the difference is title_text_view where that class has main_text_view.
 * Either inflate overload passes the tree to bind, which finds every ID before constructing. An
 * instance therefore never has a null field.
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

import cz.dorvezo.gui.softphone.R;

/**
 * Each field is final and assigned once, with no further state.
 */
public final class ChimeMeetingPersonalItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView joinMeetingView;

  @NonNull
  public final LinearLayout rightContainerView;

  @NonNull
  public final ImageView scheduleMeetingView;

  @NonNull
  public final TextView secondaryTextView;

  @NonNull
  public final ImageView setupMeetingView;

  @NonNull
  public final ImageView shareMeetingView;

  @NonNull
  public final TextView titleTextView;

  private ChimeMeetingPersonalItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView joinMeetingView, @NonNull LinearLayout rightContainerView,
      @NonNull ImageView scheduleMeetingView, @NonNull TextView secondaryTextView,
      @NonNull ImageView setupMeetingView, @NonNull ImageView shareMeetingView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.joinMeetingView = joinMeetingView;
    this.rightContainerView = rightContainerView;
    this.scheduleMeetingView = scheduleMeetingView;
    this.secondaryTextView = secondaryTextView;
    this.setupMeetingView = setupMeetingView;
    this.shareMeetingView = shareMeetingView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeMeetingPersonalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached and has no container-derived layout parameters. The caller must add
    // getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeMeetingPersonalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false sets layout parameters suited to parent without
    // adding the root. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.chime_meeting_personal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any add, so a lookup failure leaves an already attached root in parent.
    return bind(root);
  }

  @NonNull
  public static ChimeMeetingPersonalItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.join_meeting_view;
      // A view that has this ID but another class throws ClassCastException at the assignment
      // rather than following the missing-ID path.
      ImageView joinMeetingView = rootView.findViewById(id);
      if (joinMeetingView == null) {
        break missingId;
      }

      id = R.id.right_container_view;
      LinearLayout rightContainerView = rootView.findViewById(id);
      if (rightContainerView == null) {
        break missingId;
      }

      id = R.id.schedule_meeting_view;
      ImageView scheduleMeetingView = rootView.findViewById(id);
      if (scheduleMeetingView == null) {
        break missingId;
      }

      id = R.id.secondary_text_view;
      TextView secondaryTextView = rootView.findViewById(id);
      if (secondaryTextView == null) {
        break missingId;
      }

      id = R.id.setup_meeting_view;
      ImageView setupMeetingView = rootView.findViewById(id);
      if (setupMeetingView == null) {
        break missingId;
      }

      id = R.id.share_meeting_view;
      ImageView shareMeetingView = rootView.findViewById(id);
      if (shareMeetingView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      // This is the only ID checked here and not by ChimeMeetingItemBinding.bind. An item tree
      // that has the six shared IDs but lacks title_text_view passes every earlier check and fails
      // at this one.
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast follows all lookups, so a root of another class with every ID present throws
      // ClassCastException.
      return new ChimeMeetingPersonalItemBinding((RelativeLayout) rootView, joinMeetingView,
          rightContainerView, scheduleMeetingView, secondaryTextView, setupMeetingView,
          shareMeetingView, titleTextView);
    }
    // id is the last value assigned before the break. For example, if secondary_text_view is
    // missing, three checks pass and the message names it, while setup_meeting_view and later IDs
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
