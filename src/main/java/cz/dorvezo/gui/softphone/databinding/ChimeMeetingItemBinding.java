/*
 * Binds the chime_meeting_item layout: a RelativeLayout root and seven descendants, namely four
 * ImageView, two TextView and one LinearLayout. Both inflate overloads pass the new tree to bind.
 * bind resolves every ID before the private constructor stores them, so no field of a built
 * instance is null.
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
 * Each reference is final and set once. No other state is held.
 */
public final class ChimeMeetingItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView joinMeetingView;

  @NonNull
  public final TextView mainTextView;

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

  private ChimeMeetingItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView joinMeetingView, @NonNull TextView mainTextView,
      @NonNull LinearLayout rightContainerView, @NonNull ImageView scheduleMeetingView,
      @NonNull TextView secondaryTextView, @NonNull ImageView setupMeetingView,
      @NonNull ImageView shareMeetingView) {
    this.rootView = rootView;
    this.joinMeetingView = joinMeetingView;
    this.mainTextView = mainTextView;
    this.rightContainerView = rightContainerView;
    this.scheduleMeetingView = scheduleMeetingView;
    this.secondaryTextView = secondaryTextView;
    this.setupMeetingView = setupMeetingView;
    this.shareMeetingView = shareMeetingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeMeetingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeMeetingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when parent is given, so the root only takes layout parameters that
    // suit parent. The add below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chime_meeting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChimeMeetingItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.join_meeting_view;
      ImageView joinMeetingView = rootView.findViewById(id);
      if (joinMeetingView == null) {
        break missingId;
      }

      id = R.id.main_text_view;
      // A tree that has the shared join_meeting_view but title_text_view in place of
      // main_text_view passes the first check and fails here. The thrown message then names
      // main_text_view.
      TextView mainTextView = rootView.findViewById(id);
      if (mainTextView == null) {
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

      // Cast after the lookups, so a non-RelativeLayout root that has every ID throws
      // ClassCastException here.
      return new ChimeMeetingItemBinding((RelativeLayout) rootView, joinMeetingView, mainTextView,
          rightContainerView, scheduleMeetingView, secondaryTextView, setupMeetingView,
          shareMeetingView);
    }
    // id holds the ID whose lookup returned null. For example, if share_meeting_view alone is
    // missing, the six earlier checks pass and the message names share_meeting_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
