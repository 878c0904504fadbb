/*
 * Binds the video_screen_bg layout, a LinearLayout root holding an incoming and an outgoing video
 * view. Construction runs inflate, an optional addView to parent, then bind, which finds both
 * views by id before creating the binding, so neither field is null.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.video.IncomingVideoCallView;
import cz.dorvezo.libsoftphone.video.OutgoingVideoCallView;

public final class VideoScreenBgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncomingVideoCallView incomingVideoView;

  @NonNull
  public final OutgoingVideoCallView outgoingVideoView;

  private VideoScreenBgBinding(@NonNull LinearLayout rootView,
      @NonNull IncomingVideoCallView incomingVideoView,
      @NonNull OutgoingVideoCallView outgoingVideoView) {
    this.rootView = rootView;
    this.incomingVideoView = incomingVideoView;
    this.outgoingVideoView = outgoingVideoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached inflation with no parent; the caller must attach getRoot itself.
   */
  @NonNull
  public static VideoScreenBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoScreenBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_screen_bg, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoScreenBgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported: the incoming view is checked first, so if both
      // are missing the message names incoming_video_view.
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

      // Casting the root assumes the layout's top element is a LinearLayout; any other type fails
      // here with ClassCastException.
      return new VideoScreenBgBinding((LinearLayout) rootView, incomingVideoView,
          outgoingVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
