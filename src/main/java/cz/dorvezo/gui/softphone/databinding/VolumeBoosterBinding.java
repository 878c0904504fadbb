/*
 * Binds the volume_booster layout: a LinearLayout root with input and output boost text views and
 * sliders, plus text views named jitter and packetLoss. inflate creates the root detached,
 * optionally appends it to parent, then calls bind. bind resolves all six children by id in
 * declaration order and constructs the binding only when every one is found, so each public field
 * is non-null once a binding exists.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.widget.ContinuousSlider;

public final class VolumeBoosterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView inputBoost;

  @NonNull
  public final ContinuousSlider inputBoostSeekBar;

  @NonNull
  public final TextView jitter;

  @NonNull
  public final TextView outputBoost;

  @NonNull
  public final ContinuousSlider outputBoostSeekBar;

  @NonNull
  public final TextView packetLoss;

  private VolumeBoosterBinding(@NonNull LinearLayout rootView, @NonNull TextView inputBoost,
      @NonNull ContinuousSlider inputBoostSeekBar, @NonNull TextView jitter,
      @NonNull TextView outputBoost, @NonNull ContinuousSlider outputBoostSeekBar,
      @NonNull TextView packetLoss) {
    this.rootView = rootView;
    this.inputBoost = inputBoost;
    this.inputBoostSeekBar = inputBoostSeekBar;
    this.jitter = jitter;
    this.outputBoost = outputBoost;
    this.outputBoostSeekBar = outputBoostSeekBar;
    this.packetLoss = packetLoss;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeBoosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumeBoosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from it;
    // attachToParent then adds the root exactly once via addView, and requires a non-null parent.
    View root = inflater.inflate(R.layout.volume_booster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumeBoosterBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in the order input_boost, input_boost_seek_bar, jitter, output_boost,
    // output_boost_seek_bar, packet_loss; the first null breaks out with id set to that entry, so
    // a missing jitter is reported even if packet_loss is missing too.
    missingId: {
      id = R.id.input_boost;
      TextView inputBoost = rootView.findViewById(id);
      if (inputBoost == null) {
        break missingId;
      }

      id = R.id.input_boost_seek_bar;
      ContinuousSlider inputBoostSeekBar = rootView.findViewById(id);
      if (inputBoostSeekBar == null) {
        break missingId;
      }

      id = R.id.jitter;
      TextView jitter = rootView.findViewById(id);
      if (jitter == null) {
        break missingId;
      }

      id = R.id.output_boost;
      TextView outputBoost = rootView.findViewById(id);
      if (outputBoost == null) {
        break missingId;
      }

      id = R.id.output_boost_seek_bar;
      ContinuousSlider outputBoostSeekBar = rootView.findViewById(id);
      if (outputBoostSeekBar == null) {
        break missingId;
      }

      id = R.id.packet_loss;
      TextView packetLoss = rootView.findViewById(id);
      if (packetLoss == null) {
        break missingId;
      }

      return new VolumeBoosterBinding((LinearLayout) rootView, inputBoost, inputBoostSeekBar,
          jitter, outputBoost, outputBoostSeekBar, packetLoss);
    }
    // The message carries the resource name of that first missing id, looked up through the root
    // view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
