/*
 * Gives typed access to the views of the history_detail_child layout. Callers either inflate the
 * layout with one of the inflate methods or hand an inflated root to bind, and both paths end in
 * bind, which looks up ten views by ID before calling the private constructor. A missing view
 * makes bind throw a NullPointerException naming its ID, so a returned instance has every field
 * set. The root must be a LinearLayout, since bind casts it to one.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.PlaybackControlsView;

public final class HistoryDetailChildBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; each public field is a view found inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final TextView callResult;

  @NonNull
  public final TextView calledLabel;

  @NonNull
  public final TextView dateHeader;

  @NonNull
  public final TextView duration;

  @NonNull
  public final LinearLayout endContainer;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final PlaybackControlsView recordingPlaybackControls;

  @NonNull
  public final ImageView recordingProtected;

  @NonNull
  public final TextView time;

  private HistoryDetailChildBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountTitle, @NonNull TextView callResult, @NonNull TextView calledLabel,
      @NonNull TextView dateHeader, @NonNull TextView duration,
      @NonNull LinearLayout endContainer, @NonNull LinearLayout infoRow,
      @NonNull PlaybackControlsView recordingPlaybackControls,
      @NonNull ImageView recordingProtected, @NonNull TextView time) {
    this.rootView = rootView;
    this.accountTitle = accountTitle;
    this.callResult = callResult;
    this.calledLabel = calledLabel;
    this.dateHeader = dateHeader;
    this.duration = duration;
    this.endContainer = endContainer;
    this.infoRow = infoRow;
    this.recordingPlaybackControls = recordingPlaybackControls;
    this.recordingProtected = recordingProtected;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryDetailChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryDetailChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params for the root
    // without adding it. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.history_detail_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryDetailChildBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this labeled block with id still holding the ID
    // it looked for, so the code after the block can name it. Only the first missing view, in this
    // order, is reported.
    missingId: {
      id = R.id.account_title;
      TextView accountTitle = rootView.findViewById(id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.call_result;
      TextView callResult = rootView.findViewById(id);
      if (callResult == null) {
        break missingId;
      }

      id = R.id.called_label;
      TextView calledLabel = rootView.findViewById(id);
      if (calledLabel == null) {
        break missingId;
      }

      id = R.id.date_header;
      TextView dateHeader = rootView.findViewById(id);
      if (dateHeader == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.end_container;
      LinearLayout endContainer = rootView.findViewById(id);
      if (endContainer == null) {
        break missingId;
      }

      id = R.id.info_row;
      LinearLayout infoRow = rootView.findViewById(id);
      if (infoRow == null) {
        break missingId;
      }

      id = R.id.recording_playback_controls;
      PlaybackControlsView recordingPlaybackControls = rootView.findViewById(id);
      if (recordingPlaybackControls == null) {
        break missingId;
      }

      id = R.id.recording_protected;
      ImageView recordingProtected = rootView.findViewById(id);
      if (recordingProtected == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups succeed, so a root of another type throws
      // ClassCastException here instead of the missing-view exception.
      return new HistoryDetailChildBinding((LinearLayout) rootView, accountTitle, callResult,
          calledLabel, dateHeader, duration, endContainer, infoRow, recordingPlaybackControls,
          recordingProtected, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
