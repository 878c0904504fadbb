/*
 * Binds the media view layout, which holds a CropableImageView, a play icon and a FrameLayout with
 * a VideoView. Unlike the other bindings here, it takes the caller's parent as its root. inflate
 * inflates the layout into the parent and then binds the parent itself, so getRoot returns that
 * parent and the four views are found among its descendants.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.CropableImageView;

public final class MediaViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CropableImageView imageView;

  @NonNull
  public final ImageView playView;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final VideoView videoView;

  private MediaViewBinding(@NonNull View rootView, @NonNull CropableImageView imageView,
      @NonNull ImageView playView, @NonNull FrameLayout videoContainer,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.playView = playView;
    this.videoContainer = videoContainer;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so this explicit test makes a null
    // parent fail with a clear message before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent and no attach flag attaches the content to parent and
    // returns parent. That is why bind is given parent rather than a separate layout root.
    inflater.inflate(R.layout.media_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MediaViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image_view;
      CropableImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.play_view;
      ImageView playView = rootView.findViewById(id);
      if (playView == null) {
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

      // rootView is kept uncast, since the parent passed to inflate may be any ViewGroup.
      return new MediaViewBinding(rootView, imageView, playView, videoContainer, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
