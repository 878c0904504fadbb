/*
 * Gives typed access to the video call screen: full-screen bottom controls, the incoming and
 * outgoing video views and the top bar, under a CoordinatorLayout root. The one-argument inflate
 * delegates to the three-argument form with a null parent, which inflates detached, optionally
 * appends the root to parent, and passes it to bind. bind checks the four ids in a fixed order and
 * builds the binding only when all four are found.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.video.IncomingVideoCallView;
import cz.dorvezo.libsoftphone.video.OutgoingVideoCallView;
import cz.dorvezo.softphone.call.widget.FullScreenBottomControls;
import cz.dorvezo.softphone.widget.TopBar;

public final class VideoCallViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FullScreenBottomControls fullScreenControls;

  @NonNull
  public final IncomingVideoCallView incomingVideoView;

  @NonNull
  public final OutgoingVideoCallView outgoingVideoView;

  @NonNull
  public final TopBar topBar;

  private VideoCallViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FullScreenBottomControls fullScreenControls,
      @NonNull IncomingVideoCallView incomingVideoView,
      @NonNull OutgoingVideoCallView outgoingVideoView, @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.fullScreenControls = fullScreenControls;
    this.incomingVideoView = incomingVideoView;
    this.outgoingVideoView = outgoingVideoView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCallViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater use parent to build layout
    // params for the root without adding it; the addView below then attaches it once.
    View root = inflater.inflate(R.layout.video_call_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCallViewBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the current lookup, so the exception after the block names the first
    // missing view; for example, if incoming_video_view is absent, outgoing_video_view and topBar
    // are never searched.
    missingId: {
      id = R.id.full_screen_controls;
      FullScreenBottomControls fullScreenControls = rootView.findViewById(id);
      if (fullScreenControls == null) {
        break missingId;
      }

      id = R.id.incoming_video_view;
      IncomingVideoCallView incomingVideoView = rootView.findViewById(id);
      if (incomingVideoView == null) {
        break missingId;
      }

      id = R.id.outgoing_video_view;
      OutgoingVideoCallView outgoingVideoView = rootView.findViewById(id);
      if (outgoingVideoView == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      return new VideoCallViewBinding((CoordinatorLayout) rootView, fullScreenControls,
          incomingVideoView, outgoingVideoView, topBar);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
