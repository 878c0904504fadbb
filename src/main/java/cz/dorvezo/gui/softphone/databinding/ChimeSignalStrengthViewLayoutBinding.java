/*
 * Binds the thirteen child views of chime_signal_strength_view_layout: layout containers, icons,
 * five Space views and three strength bars. Unlike a layout with its own root, this one is
 * inflated directly into a caller-supplied parent. The parent itself then acts as the binding's
 * root, and bind searches it for every id. Bind builds the object only when all thirteen views are
 * found; otherwise it throws a NullPointerException naming the first missing id.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ChimeSignalStrengthViewLayoutBinding implements ViewBinding {
  /**
   * Holds the parent that the layout was inflated into, or whatever view was given to bind, so its
   * type is plain View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout indicatorsLayout;

  @NonNull
  public final ImageView noVideoIconView;

  @NonNull
  public final ConstraintLayout pausedVideoLayout;

  @NonNull
  public final ConstraintLayout signalBarsLayout;

  @NonNull
  public final ImageView signalIconView;

  @NonNull
  public final Space space0;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  @NonNull
  public final ImageView strengthBar1;

  @NonNull
  public final ImageView strengthBar2;

  @NonNull
  public final ImageView strengthBar3;

  /**
   * Private, so instances come only from bind, after all thirteen lookups succeed.
   */
  private ChimeSignalStrengthViewLayoutBinding(@NonNull View rootView,
      @NonNull FrameLayout indicatorsLayout, @NonNull ImageView noVideoIconView,
      @NonNull ConstraintLayout pausedVideoLayout, @NonNull ConstraintLayout signalBarsLayout,
      @NonNull ImageView signalIconView, @NonNull Space space0, @NonNull Space space1,
      @NonNull Space space2, @NonNull Space space3, @NonNull Space space4,
      @NonNull ImageView strengthBar1, @NonNull ImageView strengthBar2,
      @NonNull ImageView strengthBar3) {
    this.rootView = rootView;
    this.indicatorsLayout = indicatorsLayout;
    this.noVideoIconView = noVideoIconView;
    this.pausedVideoLayout = pausedVideoLayout;
    this.signalBarsLayout = signalBarsLayout;
    this.signalIconView = signalIconView;
    this.space0 = space0;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.strengthBar1 = strengthBar1;
    this.strengthBar2 = strengthBar2;
    this.strengthBar3 = strengthBar3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No parentless overload exists, because this layout has no root of its own and needs a
   * container to receive its views.
   */
  @NonNull
  public static ChimeSignalStrengthViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite the annotation, so a null parent fails here with the message
    // "parent" instead of deeper inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to it, so they
    // are in place before bind searches them.
    inflater.inflate(R.layout.chime_signal_strength_view_layout, parent);
    // The parent, not the inflated view, is bound, so ids are looked up across the whole parent,
    // and other children under the same ids could be matched.
    return bind(parent);
  }

  @NonNull
  public static ChimeSignalStrengthViewLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Thirteen lookups in fixed order, from indicators_layout to strength_bar_3. If all Space
    // views exist but strength_bar_2 is absent, id holds R.id.strength_bar_2 at the break, and
    // that name is reported.
    missingId: {
      id = R.id.indicators_layout;
      FrameLayout indicatorsLayout = rootView.findViewById(id);
      if (indicatorsLayout == null) {
        break missingId;
      }

      id = R.id.no_video_icon_view;
      ImageView noVideoIconView = rootView.findViewById(id);
      if (noVideoIconView == null) {
        break missingId;
      }

      id = R.id.paused_video_layout;
      ConstraintLayout pausedVideoLayout = rootView.findViewById(id);
      if (pausedVideoLayout == null) {
        break missingId;
      }

      id = R.id.signal_bars_layout;
      ConstraintLayout signalBarsLayout = rootView.findViewById(id);
      if (signalBarsLayout == null) {
        break missingId;
      }

      id = R.id.signal_icon_view;
      ImageView signalIconView = rootView.findViewById(id);
      if (signalIconView == null) {
        break missingId;
      }

      id = R.id.space0;
      Space space0 = rootView.findViewById(id);
      if (space0 == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = rootView.findViewById(id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = rootView.findViewById(id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space3;
      Space space3 = rootView.findViewById(id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.space4;
      Space space4 = rootView.findViewById(id);
      if (space4 == null) {
        break missingId;
      }

      id = R.id.strength_bar_1;
      ImageView strengthBar1 = rootView.findViewById(id);
      if (strengthBar1 == null) {
        break missingId;
      }

      id = R.id.strength_bar_2;
      ImageView strengthBar2 = rootView.findViewById(id);
      if (strengthBar2 == null) {
        break missingId;
      }

      id = R.id.strength_bar_3;
      ImageView strengthBar3 = rootView.findViewById(id);
      if (strengthBar3 == null) {
        break missingId;
      }

      // No cast is applied to the root, so any View type is accepted as long as it contains all
      // thirteen ids.
      return new ChimeSignalStrengthViewLayoutBinding(rootView, indicatorsLayout, noVideoIconView,
          pausedVideoLayout, signalBarsLayout, signalIconView, space0, space1, space2, space3,
          space4, strengthBar1, strengthBar2, strengthBar3);
    }
    // Converts the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
