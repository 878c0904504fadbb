/*
 * Inflates the camera-result layout and holds typed references to its views, so callers reach them
 * as fields instead of looking them up. Either inflate overload builds the view tree and passes
 * its root to bind. bind resolves each required ID once and fails fast if one is absent. The
 * resulting object holds only final references into the same view tree that the caller attaches
 * through getRoot.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.CropableImageView;

public final class FragmentCameraResultBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object as
   * cameraPreviewContainer, since bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final RelativeLayout cameraPreviewContainer;

  @NonNull
  public final RelativeLayout captureResultBottomControls;

  @NonNull
  public final TextView discard;

  /**
   * Declared as the app's own cropable image class, so the view found under image_view must be
   * that class or bind fails with a ClassCastException.
   */
  @NonNull
  public final CropableImageView imageView;

  @NonNull
  public final RelativeLayout mediaContainer;

  @NonNull
  public final ImageView playView;

  @NonNull
  public final TextView retake;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final VideoView videoView;

  /**
   * Private so instances come only from bind, after every reference has been checked non-null.
   */
  private FragmentCameraResultBinding(@NonNull RelativeLayout rootView, @NonNull TextView accept,
      @NonNull RelativeLayout cameraPreviewContainer,
      @NonNull RelativeLayout captureResultBottomControls, @NonNull TextView discard,
      @NonNull CropableImageView imageView, @NonNull RelativeLayout mediaContainer,
      @NonNull ImageView playView, @NonNull TextView retake, @NonNull FrameLayout videoContainer,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.accept = accept;
    this.cameraPreviewContainer = cameraPreviewContainer;
    this.captureResultBottomControls = captureResultBottomControls;
    this.discard = discard;
    this.imageView = imageView;
    this.mediaContainer = mediaContainer;
    this.playView = playView;
    this.retake = retake;
    this.videoContainer = videoContainer;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params for any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand afterwards, so bind receives the
    // inflated root rather than the parent that inflate would return when attaching; parent is
    // still passed so the root gets layout params for it.
    View root = inflater.inflate(R.layout.fragment_camera_result, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraResultBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump to the shared error path below; id always
    // holds the last ID tried, so the message names the first missing view in lookup order.
    missingId: {
      id = R.id.accept;
      TextView accept = rootView.findViewById(id);
      if (accept == null) {
        break missingId;
      }

      // No lookup here: the container is the root itself, so rootView must be a RelativeLayout or
      // this cast throws ClassCastException before any further checks.
      RelativeLayout cameraPreviewContainer = (RelativeLayout) rootView;

      id = R.id.capture_result_bottom_controls;
      RelativeLayout captureResultBottomControls = rootView.findViewById(id);
      if (captureResultBottomControls == null) {
        break missingId;
      }

      id = R.id.discard;
      TextView discard = rootView.findViewById(id);
      if (discard == null) {
        break missingId;
      }

      id = R.id.image_view;
      CropableImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.media_container;
      RelativeLayout mediaContainer = rootView.findViewById(id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.play_view;
      ImageView playView = rootView.findViewById(id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.retake;
      TextView retake = rootView.findViewById(id);
      if (retake == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new FragmentCameraResultBinding((RelativeLayout) rootView, accept,
          cameraPreviewContainer, captureResultBottomControls, discard, imageView, mediaContainer,
          playView, retake, videoContainer, videoView);
    }
    // Turns the numeric ID into its resource name in package:type/entry form; for example, a
    // layout lacking the retake view fails with the name of R.id.retake.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
