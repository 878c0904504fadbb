/*
 * Gives typed access to the views of the addon_detail layout, including a nested divider binding,
 * all under a LinearLayout root. Both inflate overloads end in bind, which looks up each required
 * id once, in a fixed order. It then builds the immutable holder through the private constructor.
 * The fields point into that one view tree, so they stay meaningful only while the caller keeps
 * using the same root.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class AddonDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buyAddon;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView descriptionView;

  /**
   * Holds a nested binding, not a plain View, because the divider is its own layout and
   * DividerBinding.bind wraps its views.
   */
  @NonNull
  public final DividerBinding dividerView;

  @NonNull
  public final TextView expireTime;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final ImageView statusView;

  @NonNull
  public final TextView titleView;

  private AddonDetailBinding(@NonNull LinearLayout rootView, @NonNull Button buyAddon,
      @NonNull LinearLayout content, @NonNull TextView descriptionView,
      @NonNull DividerBinding dividerView, @NonNull TextView expireTime,
      @NonNull TextView priceView, @NonNull ImageView statusView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.buyAddon = buyAddon;
    this.content = content;
    this.descriptionView = descriptionView;
    this.dividerView = dividerView;
    this.expireTime = expireTime;
    this.priceView = priceView;
    this.statusView = statusView;
    this.titleView = titleView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equal to inflate(inflater, null, false): the result has no parent, and the caller must add
    // getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build matching layout params. Attaching
    // is always left to addView below, so attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.addon_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddonDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.buy_addon;
      Button buyAddon = rootView.findViewById(id);
      if (buyAddon == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.description_view;
      TextView descriptionView = rootView.findViewById(id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }
      // The divider is wrapped right after its own null check and before the later lookups, so a
      // failure inside DividerBinding.bind is raised ahead of any check for expire_time or the ids
      // after it.
      DividerBinding binding_dividerView = DividerBinding.bind(dividerView);

      id = R.id.expire_time;
      TextView expireTime = rootView.findViewById(id);
      if (expireTime == null) {
        break missingId;
      }

      id = R.id.price_view;
      TextView priceView = rootView.findViewById(id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.status_view;
      ImageView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. Any other root throws
      // ClassCastException here even when every id was found.
      return new AddonDetailBinding((LinearLayout) rootView, buyAddon, content, descriptionView,
          binding_dividerView, expireTime, priceView, statusView, titleView);
    }
    // getResourceName turns the numeric id into its package:id/entry name, so a missing price_view
    // gives a message ending in id/price_view. Lookups stop at the first gap, so only one id is
    // ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
