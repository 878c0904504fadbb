/*
 * Binds the graphic_attachment layout, a RelativeLayout root with five required child views, to
 * typed fields. inflate builds the tree and hands its root to bind. bind resolves the ids in field
 * order and calls the private constructor only when all are found. Otherwise it throws a
 * NullPointerException whose message carries the missing view's resource name.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class GraphicAttachmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout lastThumb;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final TextView thumbCount;

  @NonNull
  public final ImageView thumbOverlay;

  private GraphicAttachmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout lastThumb, @NonNull LinearLayout row1, @NonNull LinearLayout row2,
      @NonNull TextView thumbCount, @NonNull ImageView thumbOverlay) {
    this.rootView = rootView;
    this.lastThumb = lastThumb;
    this.row1 = row1;
    this.row2 = row2;
    this.thumbCount = thumbCount;
    this.thumbOverlay = thumbOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphicAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraphicAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is attached afterwards, only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.graphic_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphicAttachmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so that the message after the block names the first missing
    // view. For example, if row2 is absent, last_thumb and row1 were found and the message names
    // row2.
    missingId: {
      id = R.id.last_thumb;
      FrameLayout lastThumb = rootView.findViewById(id);
      if (lastThumb == null) {
        break missingId;
      }

      id = R.id.row1;
      LinearLayout row1 = rootView.findViewById(id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row2;
      LinearLayout row2 = rootView.findViewById(id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.thumb_count;
      TextView thumbCount = rootView.findViewById(id);
      if (thumbCount == null) {
        break missingId;
      }

      id = R.id.thumb_overlay;
      ImageView thumbOverlay = rootView.findViewById(id);
      if (thumbOverlay == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a view of another type throws
      // ClassCastException.
      return new GraphicAttachmentBinding((RelativeLayout) rootView, lastThumb, row1, row2,
          thumbCount, thumbOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
