/*
 * Binds the floating speaker layout, whose views are attached into a parent supplied by the
 * caller. inflate adds the layout to that parent, then bind finds the name label, card, shadow
 * frame and video view beneath it. As a result the parent itself becomes the binding's root. bind
 * can also be used on any view that already holds these four ids.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.chime.data.VideoStreamView;

public final class ChimeFloatingSpeakerViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView floatingSpeakerNameView;

  @NonNull
  public final CardView floatingSpeakerRoot;

  @NonNull
  public final FrameLayout floatingSpeakerVideoShadow;

  @NonNull
  public final VideoStreamView floatingSpeakerVideoView;

  private ChimeFloatingSpeakerViewLayoutBinding(@NonNull View rootView,
      @NonNull TextView floatingSpeakerNameView, @NonNull CardView floatingSpeakerRoot,
      @NonNull FrameLayout floatingSpeakerVideoShadow,
      @NonNull VideoStreamView floatingSpeakerVideoView) {
    this.rootView = rootView;
    this.floatingSpeakerNameView = floatingSpeakerNameView;
    this.floatingSpeakerRoot = floatingSpeakerRoot;
    this.floatingSpeakerVideoShadow = floatingSpeakerVideoShadow;
    this.floatingSpeakerVideoView = floatingSpeakerVideoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeFloatingSpeakerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime. This check fails with a named exception
    // before any inflation, because the layout can only be bound once it is attached to a real
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the new views become its children and bind
    // can search for them from parent.
    inflater.inflate(R.layout.chime_floating_speaker_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ChimeFloatingSpeakerViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the view that was missing. For
    // example, if the name view and card are found but floating_speaker_video_shadow is not, that
    // id is reported and the video view is never looked up.
    missingId: {
      id = R.id.floating_speaker_name_view;
      TextView floatingSpeakerNameView = rootView.findViewById(id);
      if (floatingSpeakerNameView == null) {
        break missingId;
      }

      id = R.id.floating_speaker_root;
      CardView floatingSpeakerRoot = rootView.findViewById(id);
      if (floatingSpeakerRoot == null) {
        break missingId;
      }

      id = R.id.floating_speaker_video_shadow;
      FrameLayout floatingSpeakerVideoShadow = rootView.findViewById(id);
      if (floatingSpeakerVideoShadow == null) {
        break missingId;
      }

      id = R.id.floating_speaker_video_view;
      VideoStreamView floatingSpeakerVideoView = rootView.findViewById(id);
      if (floatingSpeakerVideoView == null) {
        break missingId;
      }

      return new ChimeFloatingSpeakerViewLayoutBinding(rootView, floatingSpeakerNameView,
          floatingSpeakerRoot, floatingSpeakerVideoShadow, floatingSpeakerVideoView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. If
    // the id is not a known resource, that call throws its own exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
