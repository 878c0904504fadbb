/*
 * Holds the four views of the attachment_item layout under a FrameLayout root: a delete-progress
 * container, a graphic container, an image view and a playback controls view. Either inflate
 * overload builds the tree and passes it to bind. bind resolves the IDs in that order and
 * constructs the binding only if every one is found. Otherwise it throws a NullPointerException
 * carrying the resource name of the first missing view.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.PlaybackControlsView;

public final class AttachmentItemBinding implements ViewBinding {

  /**
   * Private and returned by getRoot; set from the view given to bind, which must therefore be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout attachmentItemDeleteProgress;

  @NonNull
  public final RelativeLayout graphicContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PlaybackControlsView playbackView;

  private AttachmentItemBinding(
      @NonNull FrameLayout rootView,
      @NonNull LinearLayout attachmentItemDeleteProgress,
      @NonNull RelativeLayout graphicContainer,
      @NonNull ImageView imageView,
      @NonNull PlaybackControlsView playbackView
  ) {
    this.rootView = rootView;
    this.attachmentItemDeleteProgress = attachmentItemDeleteProgress;
    this.graphicContainer = graphicContainer;
    this.imageView = imageView;
    this.playbackView = playbackView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView gives the same result as attaching during
    // inflation, but lets bind run on the root view itself in both cases.
    View root = inflater.inflate(R.layout.attachment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup records its ID in id first, so the error after the labeled block can name
      // which of the four views was missing.
      id = R.id.attachment_item_delete_progress;
      LinearLayout attachmentItemDeleteProgress = rootView.findViewById(id);
      if (attachmentItemDeleteProgress == null) {
        break missingId;
      }

      id = R.id.graphic_container;
      RelativeLayout graphicContainer = rootView.findViewById(id);
      if (graphicContainer == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.playback_view;
      // PlaybackControlsView is a project widget; the XML element with this ID must be that class,
      // or the typed assignment throws ClassCastException.
      PlaybackControlsView playbackView = rootView.findViewById(id);
      if (playbackView == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new AttachmentItemBinding((FrameLayout) rootView, attachmentItemDeleteProgress,
          graphicContainer, imageView, playbackView);
    }
    // getResourceName yields the package:type/entry form, for example naming graphic_container
    // when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
