/*
 * Binds the attendee tile layout's views to typed fields. Both inflate overloads create the layout
 * detached from any parent, add it to the given parent only on request, and pass the new root to
 * bind. bind looks up twelve views by id under the root and uses the root itself as the tile
 * container. It builds the binding only when every lookup has found a view; otherwise it throws a
 * NullPointerException naming the first missing id. The root must be a FrameLayout, since bind
 * casts it to one.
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
import cz.dorvezo.softphone.chime.widget.DefaultItemTile;

public final class ChimeAttendeeTileItemBinding implements ViewBinding {
  /**
   * Root of the tile; getRoot returns it typed as FrameLayout, a type that the cast in bind
   * guarantees.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activeStateHighlight;

  @NonNull
  public final TextView attendeeNameView;

  @NonNull
  public final FrameLayout attendeeTileBottomShadow;

  @NonNull
  public final FrameLayout attendeeTileTopShadow;

  @NonNull
  public final Space bottomShadowGuide;

  @NonNull
  public final DefaultItemTile defaultTileView;

  @NonNull
  public final RelativeLayout indicatorsLayout;

  @NonNull
  public final ImageView micView;

  @NonNull
  public final ChimeSignalIndicatorView signalIndicatorView;

  /**
   * Same object as rootView, exposed as a public field; bind assigns it from the root rather than
   * by an id lookup.
   */
  @NonNull
  public final FrameLayout tileContainerView;

  @NonNull
  public final CardView tileView;

  @NonNull
  public final Space topShadowGuide;

  @NonNull
  public final VideoStreamView videoTileView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so all fields are non-null;
   * rootView and tileContainerView receive the same FrameLayout.
   */
  private ChimeAttendeeTileItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activeStateHighlight, @NonNull TextView attendeeNameView,
      @NonNull FrameLayout attendeeTileBottomShadow, @NonNull FrameLayout attendeeTileTopShadow,
      @NonNull Space bottomShadowGuide, @NonNull DefaultItemTile defaultTileView,
      @NonNull RelativeLayout indicatorsLayout, @NonNull ImageView micView,
      @NonNull ChimeSignalIndicatorView signalIndicatorView,
      @NonNull FrameLayout tileContainerView, @NonNull CardView tileView,
      @NonNull Space topShadowGuide, @NonNull VideoStreamView videoTileView) {
    this.rootView = rootView;
    this.activeStateHighlight = activeStateHighlight;
    this.attendeeNameView = attendeeNameView;
    this.attendeeTileBottomShadow = attendeeTileBottomShadow;
    this.attendeeTileTopShadow = attendeeTileTopShadow;
    this.bottomShadowGuide = bottomShadowGuide;
    this.defaultTileView = defaultTileView;
    this.indicatorsLayout = indicatorsLayout;
    this.micView = micView;
    this.signalIndicatorView = signalIndicatorView;
    this.tileContainerView = tileContainerView;
    this.tileView = tileView;
    this.topShadowGuide = topShadowGuide;
    this.videoTileView = videoTileView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeAttendeeTileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root-level layout attributes of the layout produce no
    // LayoutParams until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeAttendeeTileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build LayoutParams for parent's
    // type while leaving the view detached; attaching is done separately below, so bind always
    // receives the new root rather than the parent.
    View root = inflater.inflate(R.layout.chime_attendee_tile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChimeAttendeeTileItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that after a break it names the view that was missing;
    // checks stop at the first failure, so only one missing id is ever reported.
    missingId: {
      id = R.id.active_state_highlight;
      FrameLayout activeStateHighlight = rootView.findViewById(id);
      if (activeStateHighlight == null) {
        break missingId;
      }

      id = R.id.attendee_name_view;
      TextView attendeeNameView = rootView.findViewById(id);
      if (attendeeNameView == null) {
        break missingId;
      }

      id = R.id.attendee_tile_bottom_shadow;
      FrameLayout attendeeTileBottomShadow = rootView.findViewById(id);
      if (attendeeTileBottomShadow == null) {
        break missingId;
      }

      id = R.id.attendee_tile_top_shadow;
      FrameLayout attendeeTileTopShadow = rootView.findViewById(id);
      if (attendeeTileTopShadow == null) {
        break missingId;
      }

      id = R.id.bottom_shadow_guide;
      Space bottomShadowGuide = rootView.findViewById(id);
      if (bottomShadowGuide == null) {
        break missingId;
      }

      id = R.id.default_tile_view;
      DefaultItemTile defaultTileView = rootView.findViewById(id);
      if (defaultTileView == null) {
        break missingId;
      }

      id = R.id.indicators_layout;
      RelativeLayout indicatorsLayout = rootView.findViewById(id);
      if (indicatorsLayout == null) {
        break missingId;
      }

      id = R.id.mic_view;
      ImageView micView = rootView.findViewById(id);
      if (micView == null) {
        break missingId;
      }

      id = R.id.signal_indicator_view;
      ChimeSignalIndicatorView signalIndicatorView = rootView.findViewById(id);
      if (signalIndicatorView == null) {
        break missingId;
      }

      // No lookup is made here, because the root itself serves as the tile container; this step
      // cannot break out, but the cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout tileContainerView = (FrameLayout) rootView;

      id = R.id.tile_view;
      CardView tileView = rootView.findViewById(id);
      if (tileView == null) {
        break missingId;
      }

      id = R.id.top_shadow_guide;
      Space topShadowGuide = rootView.findViewById(id);
      if (topShadowGuide == null) {
        break missingId;
      }

      id = R.id.video_tile_view;
      VideoStreamView videoTileView = rootView.findViewById(id);
      if (videoTileView == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same object as
      // tileContainerView.
      return new ChimeAttendeeTileItemBinding((FrameLayout) rootView, activeStateHighlight,
          attendeeNameView, attendeeTileBottomShadow, attendeeTileTopShadow, bottomShadowGuide,
          defaultTileView, indicatorsLayout, micView, signalIndicatorView, tileContainerView,
          tileView, topShadowGuide, videoTileView);
    }
    // Example: if tile_view is the first id not found, every lookup before it has succeeded, id
    // equals R.id.tile_view, and the message ends with that id's resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
