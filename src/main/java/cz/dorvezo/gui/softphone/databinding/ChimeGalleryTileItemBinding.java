/*
 * Binds one gallery tile: a FrameLayout root holding a card, a video stream view, shadow frames
 * with Space guides, an active-state highlight, the attendee name, and an indicator area with two
 * mic icons and a signal indicator. Callers either inflate a new tile or pass an existing tile
 * view to bind. bind finds thirteen views by id and uses the root itself for
 * galleryTileContainerView. Because every reference is resolved once in bind, a layout missing any
 * of them fails when it is bound rather than when a field is first used.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.chime.data.VideoStreamView;
import cz.dorvezo.softphone.chime.widget.ChimeSignalIndicatorView;

public final class ChimeGalleryTileItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Space bottomShadowGuide;

  @NonNull
  public final FrameLayout galleryActiveStateHighlight;

  @NonNull
  public final TextView galleryAttendeeNameView;

  @NonNull
  public final RelativeLayout galleryIndicatorsLayout;

  @NonNull
  public final RelativeLayout galleryInfoLayout;

  @NonNull
  public final ImageView galleryMicViewAudio;

  @NonNull
  public final ImageView galleryMicViewVideo;

  @NonNull
  public final ChimeSignalIndicatorView gallerySignalIndicatorView;

  @NonNull
  public final FrameLayout galleryTileBottomShadow;

  /**
   * Not a child view: bind fills this field with the root itself.
   */
  @NonNull
  public final FrameLayout galleryTileContainerView;

  @NonNull
  public final FrameLayout galleryTileTopShadow;

  @NonNull
  public final CardView galleryTileView;

  @NonNull
  public final VideoStreamView galleryVideoTileView;

  @NonNull
  public final Space topShadowGuide;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so none of the
   * fields is ever null.
   */
  private ChimeGalleryTileItemBinding(@NonNull FrameLayout rootView,
      @NonNull Space bottomShadowGuide, @NonNull FrameLayout galleryActiveStateHighlight,
      @NonNull TextView galleryAttendeeNameView,
      @NonNull RelativeLayout galleryIndicatorsLayout, @NonNull RelativeLayout galleryInfoLayout,
      @NonNull ImageView galleryMicViewAudio, @NonNull ImageView galleryMicViewVideo,
      @NonNull ChimeSignalIndicatorView gallerySignalIndicatorView,
      @NonNull FrameLayout galleryTileBottomShadow,
      @NonNull FrameLayout galleryTileContainerView, @NonNull FrameLayout galleryTileTopShadow,
      @NonNull CardView galleryTileView, @NonNull VideoStreamView galleryVideoTileView,
      @NonNull Space topShadowGuide) {
    this.rootView = rootView;
    this.bottomShadowGuide = bottomShadowGuide;
    this.galleryActiveStateHighlight = galleryActiveStateHighlight;
    this.galleryAttendeeNameView = galleryAttendeeNameView;
    this.galleryIndicatorsLayout = galleryIndicatorsLayout;
    this.galleryInfoLayout = galleryInfoLayout;
    this.galleryMicViewAudio = galleryMicViewAudio;
    this.galleryMicViewVideo = galleryMicViewVideo;
    this.gallerySignalIndicatorView = gallerySignalIndicatorView;
    this.galleryTileBottomShadow = galleryTileBottomShadow;
    this.galleryTileContainerView = galleryTileContainerView;
    this.galleryTileTopShadow = galleryTileTopShadow;
    this.galleryTileView = galleryTileView;
    this.galleryVideoTileView = galleryVideoTileView;
    this.topShadowGuide = topShadowGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeGalleryTileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tile is created detached and without parent layout params, so a caller
    // placing it later must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeGalleryTileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets this method control attachment. A non-null parent still shapes the root's
    // layout params, and addView runs only when attachToParent is set. addView throws a
    // NullPointerException if parent is null in that case.
    View root = inflater.inflate(R.layout.chime_gallery_tile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChimeGalleryTileItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step writes id before searching, so a break leaves id naming the missing view. For
    // example, if every view up to gallery_info_layout is found but that one is not, the message
    // names gallery_info_layout and the mic, signal, shadow, card and video lookups never run.
    missingId: {
      id = R.id.bottom_shadow_guide;
      Space bottomShadowGuide = rootView.findViewById(id);
      if (bottomShadowGuide == null) {
        break missingId;
      }

      id = R.id.gallery_active_state_highlight;
      FrameLayout galleryActiveStateHighlight = rootView.findViewById(id);
      if (galleryActiveStateHighlight == null) {
        break missingId;
      }

      id = R.id.gallery_attendee_name_view;
      TextView galleryAttendeeNameView = rootView.findViewById(id);
      if (galleryAttendeeNameView == null) {
        break missingId;
      }

      id = R.id.gallery_indicators_layout;
      RelativeLayout galleryIndicatorsLayout = rootView.findViewById(id);
      if (galleryIndicatorsLayout == null) {
        break missingId;
      }

      id = R.id.gallery_info_layout;
      RelativeLayout galleryInfoLayout = rootView.findViewById(id);
      if (galleryInfoLayout == null) {
        break missingId;
      }

      id = R.id.gallery_mic_view_audio;
      ImageView galleryMicViewAudio = rootView.findViewById(id);
      if (galleryMicViewAudio == null) {
        break missingId;
      }

      id = R.id.gallery_mic_view_video;
      ImageView galleryMicViewVideo = rootView.findViewById(id);
      if (galleryMicViewVideo == null) {
        break missingId;
      }

      id = R.id.gallery_signal_indicator_view;
      ChimeSignalIndicatorView gallerySignalIndicatorView = rootView.findViewById(id);
      if (gallerySignalIndicatorView == null) {
        break missingId;
      }

      id = R.id.gallery_tile_bottom_shadow;
      FrameLayout galleryTileBottomShadow = rootView.findViewById(id);
      if (galleryTileBottomShadow == null) {
        break missingId;
      }

      // This cast runs partway through the lookups. If the root is not a FrameLayout,
      // ClassCastException is thrown even when a later view such as gallery_tile_top_shadow is
      // also missing.
      FrameLayout galleryTileContainerView = (FrameLayout) rootView;

      id = R.id.gallery_tile_top_shadow;
      FrameLayout galleryTileTopShadow = rootView.findViewById(id);
      if (galleryTileTopShadow == null) {
        break missingId;
      }

      id = R.id.gallery_tile_view;
      CardView galleryTileView = rootView.findViewById(id);
      if (galleryTileView == null) {
        break missingId;
      }

      id = R.id.gallery_video_tile_view;
      VideoStreamView galleryVideoTileView = rootView.findViewById(id);
      if (galleryVideoTileView == null) {
        break missingId;
      }

      id = R.id.top_shadow_guide;
      Space topShadowGuide = rootView.findViewById(id);
      if (topShadowGuide == null) {
        break missingId;
      }

      // The root is cast again for rootView. By this point the earlier cast has already succeeded,
      // so this one cannot fail.
      return new ChimeGalleryTileItemBinding((FrameLayout) rootView, bottomShadowGuide,
          galleryActiveStateHighlight, galleryAttendeeNameView, galleryIndicatorsLayout,
          galleryInfoLayout, galleryMicViewAudio, galleryMicViewVideo, gallerySignalIndicatorView,
          galleryTileBottomShadow, galleryTileContainerView, galleryTileTopShadow, galleryTileView,
          galleryVideoTileView, topShadowGuide);
    }
    // getResourceName turns the numeric id into its package:type/entry name. The exception carries
    // that name so the absent view can be traced to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
