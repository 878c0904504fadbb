/*
 * Binds preview_layout, whose RelativeLayout root holds an EditText, an ImageView, a VideoView, a
 * FloatingActionButton and two container layouts. inflate and bind return a binding only when all
 * six views are present. Because of that, none of the fields ever holds null, and callers need no
 * null checks before using any of them. A missing view ends bind with a NullPointerException
 * naming the first absent id in alphabetical order.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.dorvezo.gui.softphone.R;

public final class PreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editMessageView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout mediaView;

  @NonNull
  public final RelativeLayout selectionLayout;

  /**
   * A Material FloatingActionButton, so the cast in bind needs the layout to declare that class at
   * send_button.
   */
  @NonNull
  public final FloatingActionButton sendButton;

  /**
   * Handed out as inflated. The binding sets no media source, so the VideoView plays nothing until
   * a caller gives it one.
   */
  @NonNull
  public final VideoView videoView;

  /**
   * Private, so bind is the only caller, after all six null checks.
   */
  private PreviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editMessageView, @NonNull ImageView imageView,
      @NonNull LinearLayout mediaView, @NonNull RelativeLayout selectionLayout,
      @NonNull FloatingActionButton sendButton, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.editMessageView = editMessageView;
    this.imageView = imageView;
    this.mediaView = mediaView;
    this.selectionLayout = selectionLayout;
    this.sendButton = sendButton;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater reads parent only for layout parameters here, because attachToRoot is false.
    // Attaching is done by the explicit addView, which keeps the returned root the same in both
    // cases.
    View root = inflater.inflate(R.layout.preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Each lookup that returns null breaks out of this block. Control jumps to the throw below,
    // skipping the remaining lookups and the constructor.
    missingId: {
      id = R.id.edit_message_view;
      EditText editMessageView = rootView.findViewById(id);
      if (editMessageView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.media_view;
      LinearLayout mediaView = rootView.findViewById(id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.selection_layout;
      RelativeLayout selectionLayout = rootView.findViewById(id);
      if (selectionLayout == null) {
        break missingId;
      }

      id = R.id.send_button;
      FloatingActionButton sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, the type getRoot promises.
      return new PreviewLayoutBinding((RelativeLayout) rootView, editMessageView, imageView,
          mediaView, selectionLayout, sendButton, videoView);
    }
    // id still holds the failed lookup. A missing video_view, for instance, yields a message
    // ending in id/video_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
