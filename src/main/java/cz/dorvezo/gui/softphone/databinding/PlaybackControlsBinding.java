/*
 * Holds typed references into the playback_controls layout, whose RelativeLayout root contains two
 * ImageViews, two TextViews and a SeekBar. inflate builds the view tree from the layout resource
 * and passes it to bind. bind also accepts any RelativeLayout whose subtree carries all five ids,
 * and it returns a binding only when each one resolves. Callers then work through the public
 * fields and getRoot, not through further lookups.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class PlaybackControlsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonPlayRecording;

  @NonNull
  public final ImageView icMore;

  @NonNull
  public final TextView playbackDuration;

  @NonNull
  public final TextView playbackTime;

  /**
   * The SeekBar is exposed as is. The binding sets no listener, maximum or position, so those stay
   * as the layout declares them until a caller changes them.
   */
  @NonNull
  public final SeekBar seekPlayback;

  /**
   * Only bind calls this, after checking each view against null.
   */
  private PlaybackControlsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonPlayRecording, @NonNull ImageView icMore,
      @NonNull TextView playbackDuration, @NonNull TextView playbackTime,
      @NonNull SeekBar seekPlayback) {
    this.rootView = rootView;
    this.buttonPlayRecording = buttonPlayRecording;
    this.icMore = icMore;
    this.playbackDuration = playbackDuration;
    this.playbackTime = playbackTime;
    this.seekPlayback = seekPlayback;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. The view is added to it separately when
    // attachToParent is true, so a binding can be made without changing parent's children.
    View root = inflater.inflate(R.layout.playback_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackControlsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookups run in alphabetical order of id. The first null one breaks out of this block with id
    // still set to it, and the lookups after it are skipped.
    missingId: {
      id = R.id.button_play_recording;
      ImageView buttonPlayRecording = rootView.findViewById(id);
      if (buttonPlayRecording == null) {
        break missingId;
      }

      id = R.id.ic_more;
      ImageView icMore = rootView.findViewById(id);
      if (icMore == null) {
        break missingId;
      }

      id = R.id.playback_duration;
      TextView playbackDuration = rootView.findViewById(id);
      if (playbackDuration == null) {
        break missingId;
      }

      id = R.id.playback_time;
      TextView playbackTime = rootView.findViewById(id);
      if (playbackTime == null) {
        break missingId;
      }

      id = R.id.seek_playback;
      SeekBar seekPlayback = rootView.findViewById(id);
      if (seekPlayback == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout, matching the type getRoot returns.
      return new PlaybackControlsBinding((RelativeLayout) rootView, buttonPlayRecording, icMore,
          playbackDuration, playbackTime, seekPlayback);
    }
    // Turns the stored id into its resource name for the message. For example, a missing
    // seek_playback yields a message ending in id/seek_playback.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
