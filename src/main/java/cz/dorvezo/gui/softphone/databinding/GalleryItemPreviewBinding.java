/*
 * Binds the gallery_item_preview layout, a FrameLayout root with seven required child views, to
 * typed fields. inflate builds the tree and hands the root to bind. bind looks each view up by id
 * in field order and builds the instance through the private constructor only if none is missing.
 * Otherwise it throws a NullPointerException with the missing view's resource name.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class GalleryItemPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final RelativeLayout itemContainer;

  @NonNull
  public final ImageView mediaType;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ImageView overlayView;

  @NonNull
  public final FrameLayout selectedOverlayView;

  @NonNull
  public final ImageView thumbnailView;

  private GalleryItemPreviewBinding(@NonNull FrameLayout rootView, @NonNull TextView countView,
      @NonNull RelativeLayout itemContainer, @NonNull ImageView mediaType,
      @NonNull TextView nameView, @NonNull ImageView overlayView,
      @NonNull FrameLayout selectedOverlayView, @NonNull ImageView thumbnailView) {
    this.rootView = rootView;
    this.countView = countView;
    this.itemContainer = itemContainer;
    this.mediaType = mediaType;
    this.nameView = nameView;
    this.overlayView = overlayView;
    this.selectedOverlayView = selectedOverlayView;
    this.thumbnailView = thumbnailView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout's own root, which bind needs for
    // its cast. addView then attaches it only when asked, and requires parent to be non-null.
    View root = inflater.inflate(R.layout.gallery_item_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryItemPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a missing view, the break leaves id holding that view's id. For example, if
    // selected_overlay_view is absent, the first five lookups pass and the message names
    // selected_overlay_view.
    missingId: {
      id = R.id.count_view;
      TextView countView = rootView.findViewById(id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.item_container;
      RelativeLayout itemContainer = rootView.findViewById(id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.media_type;
      ImageView mediaType = rootView.findViewById(id);
      if (mediaType == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      ImageView overlayView = rootView.findViewById(id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.selected_overlay_view;
      FrameLayout selectedOverlayView = rootView.findViewById(id);
      if (selectedOverlayView == null) {
        break missingId;
      }

      id = R.id.thumbnail_view;
      ImageView thumbnailView = rootView.findViewById(id);
      if (thumbnailView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another root type fails this cast with ClassCastException.
      return new GalleryItemPreviewBinding((FrameLayout) rootView, countView, itemContainer,
          mediaType, nameView, overlayView, selectedOverlayView, thumbnailView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
