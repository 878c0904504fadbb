/*
 * Binds the thumbnail_view layout: a RelativeLayout root with ten required children, namely five
 * ImageViews, three FrameLayouts, a TextView and a ProgressBar. The inflate overloads inflate the
 * layout, attach it to a parent if asked, and pass it to bind. bind checks each child in a fixed
 * order and builds the holder only when all ten are present. Otherwise it stops at the first
 * missing child and throws a NullPointerException carrying that view's resource name.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ThumbnailViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deletePreview;

  @NonNull
  public final FrameLayout documentView;

  @NonNull
  public final TextView extView;

  @NonNull
  public final ImageView file;

  @NonNull
  public final ImageView mediaType;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final FrameLayout thumbView;

  @NonNull
  public final FrameLayout thumbViewInactive;

  @NonNull
  public final ProgressBar thumbViewProgressBar;

  @NonNull
  public final ImageView thumbViewStatusImage;

  private ThumbnailViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView deletePreview,
      @NonNull FrameLayout documentView, @NonNull TextView extView, @NonNull ImageView file,
      @NonNull ImageView mediaType, @NonNull ImageView preview, @NonNull FrameLayout thumbView,
      @NonNull FrameLayout thumbViewInactive, @NonNull ProgressBar thumbViewProgressBar,
      @NonNull ImageView thumbViewStatusImage) {
    this.rootView = rootView;
    this.deletePreview = deletePreview;
    this.documentView = documentView;
    this.extView = extView;
    this.file = file;
    this.mediaType = mediaType;
    this.preview = preview;
    this.thumbView = thumbView;
    this.thumbViewInactive = thumbViewInactive;
    this.thumbViewProgressBar = thumbViewProgressBar;
    this.thumbViewStatusImage = thumbViewStatusImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for a detached view with no parent. With a null parent, the root gets no layout
    // params built from its layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbnailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params. Attaching, if requested, is done by
    // addView next.
    View root = inflater.inflate(R.layout.thumbnail_view, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailViewBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run one after another. A failure at the ninth, thumb_view_progress_bar,
    // still comes after eight successful lookups, and the exception names only that ninth id.
    missingId: {
      id = R.id.delete_preview;
      ImageView deletePreview = rootView.findViewById(id);
      if (deletePreview == null) {
        break missingId;
      }

      id = R.id.document_view;
      FrameLayout documentView = rootView.findViewById(id);
      if (documentView == null) {
        break missingId;
      }

      id = R.id.ext_view;
      TextView extView = rootView.findViewById(id);
      if (extView == null) {
        break missingId;
      }

      id = R.id.file;
      ImageView file = rootView.findViewById(id);
      if (file == null) {
        break missingId;
      }

      id = R.id.media_type;
      ImageView mediaType = rootView.findViewById(id);
      if (mediaType == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.thumb_view;
      FrameLayout thumbView = rootView.findViewById(id);
      if (thumbView == null) {
        break missingId;
      }

      id = R.id.thumb_view_inactive;
      FrameLayout thumbViewInactive = rootView.findViewById(id);
      if (thumbViewInactive == null) {
        break missingId;
      }

      // The ProgressBar is required like every other child, so a layout without it cannot be
      // bound.
      id = R.id.thumb_view_progress_bar;
      ProgressBar thumbViewProgressBar = rootView.findViewById(id);
      if (thumbViewProgressBar == null) {
        break missingId;
      }

      id = R.id.thumb_view_status_image;
      ImageView thumbViewStatusImage = rootView.findViewById(id);
      if (thumbViewStatusImage == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, which matches the lookup order. The root
      // must be a RelativeLayout, or the cast throws ClassCastException.
      return new ThumbnailViewBinding((RelativeLayout) rootView, deletePreview, documentView,
          extView, file, mediaType, preview, thumbView, thumbViewInactive, thumbViewProgressBar,
          thumbViewStatusImage);
    }
    // The message uses the resource name of whichever id was set last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
